package Model;

/**
 * Answer type of RequestBuilder.getRoleata (the native menu roles). No screen sends that request
 * or reads the answer, so the class declares no fields.
 */
public class RoleListDTO {
}
