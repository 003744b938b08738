/*
 * Mutable bean implementing GenericModel with twelve fields, each paired with a setter that stores
 * its argument and a getter that returns it. The two String fields, noeconomico and tiempototal,
 * read back as "" when null. The four Date fields come back as null and the int fields as 0 when
 * unset.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 *  Porinspeccionar model entity.
 */
public class Porinspeccionar implements GenericModel {

    private int idporinspeccionar;
    private String noeconomico;
    private int idunidad;
    private int idtipounidad;
    private int idmotivo;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    /**
     * fechatermino and horatermino are set independently of fechamod and horamod, and the class
     * checks no order between them.
     */
    private Date fechatermino;
    private Date horatermino;
    /**
     * tiempototal is a String that callers set directly; this class does not compute it from the
     * Date fields.
     */
    private String tiempototal;
    
    public Porinspeccionar() {
    }

    /**
     * Calls this() and then sets idporinspeccionar; every other field keeps its default.
     */
    public Porinspeccionar(int idporinspeccionar) {
        this();
        this.idporinspeccionar = idporinspeccionar;
    }

    public void setIdporinspeccionar(int idporinspeccionar) {
        this.idporinspeccionar = idporinspeccionar;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechatermino(Date fechatermino) {
        this.fechatermino = fechatermino;
    }

    public void setHoratermino(Date horatermino) {
        this.horatermino = horatermino;
    }

    public void setTiempototal(String tiempototal) {
        this.tiempototal = tiempototal;
    }
    
    
    
    public int getIdporinspeccionar() {
        return this.idporinspeccionar;
    }

    public String getNoeconomico() {
        return (this.noeconomico == null ? "" : this.noeconomico);
    }

    public int getIdunidad() {
        return this.idunidad;
    }

    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    public int getIdmotivo() {
        return this.idmotivo;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFechatermino() {
        return this.fechatermino;
    }

    public Date getHoratermino() {
        return this.horatermino;
    }

    /**
     * Returns "" for a null tiempototal, so an unset value and an empty one look the same to
     * callers.
     */
    public String getTiempototal() {
        return (this.tiempototal == null ? "" : this.tiempototal);
    }
}
