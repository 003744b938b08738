package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder keyed by no_rel and idcuenta together. Each of its nine Date fields is stored and
 * returned as the same object, and each is null until set.
 */
public class Datrelrem implements GenericModel {

    /**
     * no_rel is an int here, while Datrelcob holds a field of the same name as a long. A value
     * above 2,147,483,647 there does not fit this field without a cast.
     */
    private int no_rel;
    private String idcuenta;
    private Date fecha_imp;
    private Date hora_imp;
    private Date fecha_cap;
    private Date hora_cap;
    private int idpersonal;
    private int tipo;
    private Date fecha_recibio;
    private Date fecha_compromiso;
    private Date fecha_pago;
    private Date fechamod;
    private Date horamod;

    /**
     * Constructs a Datrelrem instance.
     */
    public Datrelrem() {
    }

    /**
     * Constructs a Datrelrem instance with initial NO_REL, IDCUENTA.
     * @param no_rel the initial datrelrem's no_rel, a int that is part of the primary key.
     * @param idcuenta the initial datrelrem's idcuenta, a String that is part of the primary key.
     */
    public Datrelrem(int no_rel, String idcuenta) {
        this();
        this.no_rel = no_rel;
        // Only the key is set. idpersonal and tipo stay 0 and every Date stays null.
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the datrelrem's NO_REL field.
     * @param no_rel the new no_rel value, a int that is part of the primary key.
     */
    public void setNo_rel(int no_rel) {
        this.no_rel = no_rel;
    }

    /**
     * Sets the datrelrem's IDCUENTA field.
     * @param idcuenta the new idcuenta value, a String that is part of the primary key.
     */
    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the datrelrem's FECHA_IMP field.
     * @param fecha_imp the new fecha_imp value.
     */
    public void setFecha_imp(Date fecha_imp) {
        // fecha_imp and hora_imp are separate Date objects, as are fecha_cap and hora_cap, and
        // fechamod and horamod. Nothing here combines them or keeps each pair consistent.
        this.fecha_imp = fecha_imp;
    }

    /**
     * Sets the datrelrem's HORA_IMP field.
     * @param hora_imp the new hora_imp value.
     */
    public void setHora_imp(Date hora_imp) {
        this.hora_imp = hora_imp;
    }

    /**
     * Sets the datrelrem's FECHA_CAP field.
     * @param fecha_cap the new fecha_cap value.
     */
    public void setFecha_cap(Date fecha_cap) {
        this.fecha_cap = fecha_cap;
    }

    /**
     * Sets the datrelrem's HORA_CAP field.
     * @param hora_cap the new hora_cap value.
     */
    public void setHora_cap(Date hora_cap) {
        this.hora_cap = hora_cap;
    }

    /**
     * Sets the datrelrem's IDPERSONAL field.
     * @param idpersonal the new idpersonal value.
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Sets the datrelrem's TIPO field.
     * @param tipo the new tipo value.
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * Sets the datrelrem's FECHA_RECIBIO field.
     * @param fecha_recibio the new fecha_recibio value.
     */
    public void setFecha_recibio(Date fecha_recibio) {
        // fecha_recibio, fecha_compromiso and fecha_pago are stored independently, with no
        // ordering check between them.
        this.fecha_recibio = fecha_recibio;
    }

    /**
     * Sets the datrelrem's FECHA_COMPROMISO field.
     * @param fecha_compromiso the new fecha_compromiso value.
     */
    public void setFecha_compromiso(Date fecha_compromiso) {
        this.fecha_compromiso = fecha_compromiso;
    }

    /**
     * Sets the datrelrem's FECHA_PAGO field.
     * @param fecha_pago the new fecha_pago value.
     */
    public void setFecha_pago(Date fecha_pago) {
        this.fecha_pago = fecha_pago;
    }

    /**
     * Sets the datrelrem's FECHAMOD field.
     * @param fechamod the new fechamod value.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     * Sets the datrelrem's HORAMOD field.
     * @param horamod the new horamod value.
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    
    /**
     * Returns the datrelrem's NO_REL field.
     * @return an int with the datrelrem's no_rel.
     */
    public int getNo_rel() {
        return this.no_rel;
    }

    /**
     * Returns the datrelrem's IDCUENTA field.
     * @return a String with the datrelrem's idcuenta.
     */
    public String getIdcuenta() {
        // idcuenta is the only String field in this class, and a null value reads back as "".
        if (idcuenta == null){
            return "";
        }
        return this.idcuenta;
    }

    /**
     * Returns the datrelrem's FECHA_IMP field.
     * @return a Date with the datrelrem's fecha_imp.
     */
    public Date getFecha_imp() {
        // Returns the stored reference, so a caller that mutates the Date changes this record's
        // value too.
        return this.fecha_imp;
    }

    /**
     * Returns the datrelrem's HORA_IMP field.
     * @return a Date with the datrelrem's hora_imp.
     */
    public Date getHora_imp() {
        return this.hora_imp;
    }

    /**
     * Returns the datrelrem's FECHA_CAP field.
     * @return a Date with the datrelrem's fecha_cap.
     */
    public Date getFecha_cap() {
        return this.fecha_cap;
    }

    /**
     * Returns the datrelrem's HORA_CAP field.
     * @return a Date with the datrelrem's hora_cap.
     */
    public Date getHora_cap() {
        return this.hora_cap;
    }

    /**
     * Returns the datrelrem's IDPERSONAL field.
     * @return an int with the datrelrem's idpersonal.
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Returns the datrelrem's TIPO field.
     * @return an int with the datrelrem's tipo.
     */
    public int getTipo() {
        // tipo returns 0 when never set, the same as an explicit 0.
        return this.tipo;
    }

    /**
     * Returns the datrelrem's FECHA_RECIBIO field.
     * @return a Date with the datrelrem's fecha_recibio.
     */
    public Date getFecha_recibio() {
        return this.fecha_recibio;
    }

    /**
     * Returns the datrelrem's FECHA_COMPROMISO field.
     * @return a Date with the datrelrem's fecha_compromiso.
     */
    public Date getFecha_compromiso() {
        return this.fecha_compromiso;
    }

    /**
     * Returns the datrelrem's FECHA_PAGO field.
     * @return a Date with the datrelrem's fecha_pago.
     */
    public Date getFecha_pago() {
        return this.fecha_pago;
    }

    /**
     * Returns the datrelrem's FECHAMOD field.
     * @return a Date with the datrelrem's fechamod.
     */
    public Date getFechamod() {
        return this.fechamod;
    }

    /**
     * Returns the datrelrem's HORAMOD field.
     * @return a Date with the datrelrem's horamod.
     */
    public Date getHoramod() {
        return this.horamod;
    }
}
