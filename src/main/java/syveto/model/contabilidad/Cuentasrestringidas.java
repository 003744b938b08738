package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder for one row keyed by the String idcuenta. The int fields default to 0 and the
 * Date fields to null until set. No setter validates or range-checks its argument.
 */
public class Cuentasrestringidas implements GenericModel {

    private String idcuenta;
    private String motivo;
    private int deposito;
    private int notarec;
    private int poliza;
    private int notacred;
    private int cambiocta;
    private int cierrecaja;
    private int contaguia;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int abonocartera;

    /**
     * Constructs a Cuentasrestringidas instance.
     */
    public Cuentasrestringidas() {
    }

    /**
     * Constructs a Cuentasrestringidas instance with initial IDCUENTA.
     * @param idcuenta the initial cuentasrestringidas's idcuenta, a String that is part of the primary key.
     */
    public Cuentasrestringidas(String idcuenta) {
        this();
        // Only the key is assigned here. motivo and every int and Date field keep their defaults.
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the cuentasrestringidas's IDCUENTA field.
     * @param idcuenta the new idcuenta value, a String that is part of the primary key.
     */
    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the cuentasrestringidas's MOTIVO field.
     * @param motivo the new motivo value.
     */
    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    /**
     * Sets the cuentasrestringidas's DEPOSITO field.
     * @param deposito the new deposito value.
     */
    public void setDeposito(int deposito) {
        this.deposito = deposito;
    }

    /**
     * Sets the cuentasrestringidas's NOTAREC field.
     * @param notarec the new notarec value.
     */
    public void setNotarec(int notarec) {
        this.notarec = notarec;
    }

    /**
     * Sets the cuentasrestringidas's POLIZA field.
     * @param poliza the new poliza value.
     */
    public void setPoliza(int poliza) {
        this.poliza = poliza;
    }

    /**
     * Sets the cuentasrestringidas's NOTACRED field.
     * @param notacred the new notacred value.
     */
    public void setNotacred(int notacred) {
        this.notacred = notacred;
    }

    /**
     * Sets the cuentasrestringidas's CAMBIOCTA field.
     * @param cambiocta the new cambiocta value.
     */
    public void setCambiocta(int cambiocta) {
        this.cambiocta = cambiocta;
    }

    /**
     * Sets the cuentasrestringidas's CIERRECAJA field.
     * @param cierrecaja the new cierrecaja value.
     */
    public void setCierrecaja(int cierrecaja) {
        this.cierrecaja = cierrecaja;
    }

    /**
     * Sets the cuentasrestringidas's CONTAGUIA field.
     * @param contaguia the new contaguia value.
     */
    public void setContaguia(int contaguia) {
        this.contaguia = contaguia;
    }

    /**
     * Sets the cuentasrestringidas's IDPERSONAL field.
     * @param idpersonal the new idpersonal value.
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Sets the cuentasrestringidas's FECHAMOD field.
     * @param fechamod the new fechamod value.
     */
    public void setFechamod(Date fechamod) {
        // The Date is stored as passed, not copied, so later changes the caller makes to that
        // object show through getFechamod.
        this.fechamod = fechamod;
    }

    /**
     * Sets the cuentasrestringidas's HORAMOD field.
     * @param horamod the new horamod value.
     */
    public void setHoramod(Date horamod) {
        // horamod is a separate Date from fechamod, and nothing here keeps the two in step.
        this.horamod = horamod;
    }

    /**
     * Sets the cuentasrestringidas's ABONOCARTERA field.
     * @param abonocartera the new abonocartera value.
     */
    public void setAbonocartera(int abonocartera) {
        this.abonocartera = abonocartera;
    }
    
    /**
     * Returns the cuentasrestringidas's IDCUENTA field.
     * @return a String with the cuentasrestringidas's idcuenta.
     */
    public String getIdcuenta() {
        // A null key reads back as "", so an instance from the no-arg constructor reports ""
        // rather than null as its idcuenta.
        if (idcuenta == null){
            return "";
        }
        return this.idcuenta;
    }

    /**
     * Returns the cuentasrestringidas's MOTIVO field.
     * @return a String with the cuentasrestringidas's motivo.
     */
    public String getMotivo() {
        // motivo follows the same rule: null becomes "", so callers see an unset reason and an
        // empty one as the same.
        if (motivo == null){
            return "";
        }
        return this.motivo;
    }

    /**
     * Returns the cuentasrestringidas's DEPOSITO field.
     * @return an int with the cuentasrestringidas's deposito.
     */
    public int getDeposito() {
        // Returns 0 when never set, which looks the same as an explicit 0.
        return this.deposito;
    }

    /**
     * Returns the cuentasrestringidas's NOTAREC field.
     * @return an int with the cuentasrestringidas's notarec.
     */
    public int getNotarec() {
        return this.notarec;
    }

    /**
     * Returns the cuentasrestringidas's POLIZA field.
     * @return an int with the cuentasrestringidas's poliza.
     */
    public int getPoliza() {
        return this.poliza;
    }

    /**
     * Returns the cuentasrestringidas's NOTACRED field.
     * @return an int with the cuentasrestringidas's notacred.
     */
    public int getNotacred() {
        return this.notacred;
    }

    /**
     * Returns the cuentasrestringidas's CAMBIOCTA field.
     * @return an int with the cuentasrestringidas's cambiocta.
     */
    public int getCambiocta() {
        return this.cambiocta;
    }

    /**
     * Returns the cuentasrestringidas's CIERRECAJA field.
     * @return an int with the cuentasrestringidas's cierrecaja.
     */
    public int getCierrecaja() {
        return this.cierrecaja;
    }

    /**
     * Returns the cuentasrestringidas's CONTAGUIA field.
     * @return an int with the cuentasrestringidas's contaguia.
     */
    public int getContaguia() {
        return this.contaguia;
    }

    /**
     * Returns the cuentasrestringidas's IDPERSONAL field.
     * @return an int with the cuentasrestringidas's idpersonal.
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Returns the cuentasrestringidas's FECHAMOD field.
     * @return a Date with the cuentasrestringidas's fechamod.
     */
    public Date getFechamod() {
        // Unlike the String getters, the Date getters pass null through. They return the stored
        // object itself, so a caller that mutates it changes this record.
        return this.fechamod;
    }

    /**
     * Returns the cuentasrestringidas's HORAMOD field.
     * @return a Date with the cuentasrestringidas's horamod.
     */
    public Date getHoramod() {
        return this.horamod;
    }

    /**
     * Returns the cuentasrestringidas's ABONOCARTERA field.
     * @return an int with the cuentasrestringidas's abonocartera.
     */
    public int getAbonocartera() {
        return this.abonocartera;
    }
}
