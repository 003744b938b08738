/*
 * Holds one history row for a change, keyed by idmodificacion, with ids for the seguroporcobrar
 * entry, the unit and the person, a unit type, a noeconomico string, one combined date-and-time
 * value and an estatus_colocado code. Fields are plain storage: setters assign, getters return,
 * and nothing is validated.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_modificaciones_seguros_por_cobrar implements
        GenericModel {

    private int idmodificacion;
    private int idseguroporcobrar;
    private int idunidad;
    private int tipounidad;
    private String noeconomico;
    private Date fechayhoramod;
    private int estatus_colocado;
    private int idpersonal;

    public Historico_modificaciones_seguros_por_cobrar() {
    }

    /**
     * Fills only idmodificacion; the other ints start at 0, and noeconomico and fechayhoramod
     * start at null.
     */
    public Historico_modificaciones_seguros_por_cobrar(int idmodificacion) {
        this();
        this.idmodificacion = idmodificacion;
    }

    public void setIdmodificacion(int idmodificacion) {
        this.idmodificacion = idmodificacion;
    }

    public void setIdseguroporcobrar(int idseguroporcobrar) {
        this.idseguroporcobrar = idseguroporcobrar;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    /**
     * Date and time share this one field, unlike the separate fecha and hora fields in the classes
     * beside it; the Date reference is stored as passed.
     */
    public void setFechayhoramod(Date fechayhoramod) {
        this.fechayhoramod = fechayhoramod;
    }

    public void setEstatus_colocado(int estatus_colocado) {
        this.estatus_colocado = estatus_colocado;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdmodificacion() {
        return idmodificacion;
    }

    public int getIdseguroporcobrar() {
        return idseguroporcobrar;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    /**
     * Returns "" in place of null; fechayhoramod has no such default and can be returned as null.
     */
    public String getNoeconomico() {
        if (noeconomico == null)
            return "";
        return noeconomico;
    }

    public Date getFechayhoramod() {
        return fechayhoramod;
    }

    public int getEstatus_colocado() {
        return estatus_colocado;
    }

    public int getIdpersonal() {
        return idpersonal;
    }
}
