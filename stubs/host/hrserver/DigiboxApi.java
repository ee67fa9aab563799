/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: Digibox documents and attachment download.
 */
package hrserver;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Document categories, an employee's documents per category, and the files behind attachment ids. */
final class DigiboxApi {
    /** The app reads generatedOn as dd/MM/yyyy (utils.Utils.getYearFromDDMMYYYY, getMonthFromDDMMYYYY). */
    private static final DateTimeFormatter GENERATED_ON = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final HrData d;

    private DigiboxApi(HrData d) {
        this.d = d;
    }

    static void register(HrServer s, HrData d) {
        DigiboxApi a = new DigiboxApi(d);
        s.route("GET", "api/v1/digiboxComponentData", true, a::categories);
        s.route("GET", "api/v1/digiboxDocumentsData", true, a::documents);
        s.route("GET", "api/v1/claims/viewuploadedfileapi", true, a::file);
    }

    private Object categories(Req r) {
        d.target(r.session, r.p("empCode"));
        List<Object> list = new ArrayList<>();
        for (HrData.DigiCategory c : d.digiboxCategories) {
            list.add(J.o("menuName", c.menuName, "objCd", c.objCd, "parObjCd", c.parObjCd));
        }
        return J.o("success", true, "menuName", list);
    }

    private Object documents(Req r) {
        HrData.Employee e = d.target(r.session, r.p("empCode"));
        String objCd = r.s("objCd");
        List<Object> list = new ArrayList<>();
        for (HrData.DigiDocument doc : d.digiboxDocuments) {
            if (doc.empNum.equals(e.empNum) && doc.objCd.equals(objCd)) {
                list.add(J.o("generatedOn", doc.generatedOn.format(GENERATED_ON), "fileName", doc.fileName, "category", doc.category,
                        "attachId", doc.attachId));
            }
        }
        return J.o("success", true, "digiboxDocuments", list);
    }

    /** A stored file (Digibox document or upload) of the signed-in employee or their team. */
    private Object file(Req r) {
        HrData.Blob blob = d.files.get(r.s("attachmentId"));
        if (blob == null) {
            throw new HttpError(404, "No attachment " + r.s("attachmentId"));
        }
        if (blob.owner != null && !blob.owner.equals(r.session.empNum) && !d.isInTeam(r.session.empNum, blob.owner)) {
            throw new HttpError(403, "Not your attachment");
        }
        return blob;
    }
}
