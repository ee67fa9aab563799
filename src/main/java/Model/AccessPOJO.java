package Model;

/**
 * Access details kept in the preferences under Constant.ACCESS_PREF. The request builders take it
 * as an argument but read nothing from it.
 */
public class AccessPOJO {
}
