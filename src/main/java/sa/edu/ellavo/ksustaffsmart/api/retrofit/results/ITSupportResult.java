/*
 * Adds nothing to ObjResult; it only gives that type its own name.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.ObjResult;

public class ITSupportResult extends ObjResult {
}
