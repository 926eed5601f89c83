/*
 * Holds the custom permission name as a string constant.
 */
package jp.co.dradania.casiolognote;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.dradania.casiolognote.permission.C2D_MESSAGE";
    }
}
