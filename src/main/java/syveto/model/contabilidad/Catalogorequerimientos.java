/*
 * Pairs two int ids in a mutable record. The two-argument constructor sets both, while the
 * no-argument constructor leaves both at 0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Catalogorequerimientos implements GenericModel {

    private int idcatalogo;
    private int idtiporeq;

    public Catalogorequerimientos() {
    }

    public Catalogorequerimientos(int idcatalogo, int idtiporeq) {
        this();
        this.idcatalogo = idcatalogo;
        this.idtiporeq = idtiporeq;
    }

    public void setIdcatalogo(int idcatalogo) {
        this.idcatalogo = idcatalogo;
    }

    /**
     * Stores any int, including 0 or a negative value, without checks.
     */
    public void setIdtiporeq(int idtiporeq) {
        this.idtiporeq = idtiporeq;
    }

    public int getIdcatalogo() {
        return idcatalogo;
    }

    public int getIdtiporeq() {
        return idtiporeq;
    }
}
