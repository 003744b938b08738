/*
 * Holds a pair of ids and three int values as a mutable record with paired accessors and no
 * checks.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Catalogopermisos implements GenericModel {

    private int idcatalogo;
    private int idpersonal;
    private int solicitar;
    private int autorizar;
    private int consultar;

    public Catalogopermisos() {
    }

    /**
     * Sets the two ids only; solicitar, autorizar and consultar stay 0 until set. For example, new
     * Catalogopermisos(3, 7) returns 0 from all three of those getters.
     */
    public Catalogopermisos(int idcatalogo, int idpersonal) {
        this();
        this.idcatalogo = idcatalogo;
        this.idpersonal = idpersonal;
    }

    public void setIdcatalogo(int idcatalogo) {
        this.idcatalogo = idcatalogo;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Accepts any int; no range is enforced here for solicitar, autorizar or consultar.
     */
    public void setSolicitar(int solicitar) {
        this.solicitar = solicitar;
    }

    public void setAutorizar(int autorizar) {
        this.autorizar = autorizar;
    }

    public void setConsultar(int consultar) {
        this.consultar = consultar;
    }

    public int getIdcatalogo() {
        return idcatalogo;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getSolicitar() {
        return solicitar;
    }

    public int getAutorizar() {
        return autorizar;
    }

    public int getConsultar() {
        return consultar;
    }
}
