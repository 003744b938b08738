/*
 * Carries the same identifying and percentage fields as Promocion_porcentajeconvMensajeria_tyc,
 * plus idpersonalmod and a fecha/hora pair of Date fields. Values are stored and returned as
 * given, and the Date getters return null until set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Promocion_porcentajeconvMensajeriatemp_tyc implements GenericModel {

    private int idconvenio;
    private int versionconv;
    private int idpromocion;
    private int idcampo;
    private double porcentaje;
    private int clase;
    /**
     * The person id is held as an int; 0 is what an unset value reads as.
     */
    private int idpersonalmod;
    private Date fecha;
    private Date hora;

    public Promocion_porcentajeconvMensajeriatemp_tyc() {
    }

    /**
     * Unlike the class without temp, the constructor also takes idpersonalmod, so the person id is
     * set together with the four identifying ints; fecha and hora still need their own setters.
     */
    public Promocion_porcentajeconvMensajeriatemp_tyc(int idconvenio, int versionconv, int idpromocion, int idcampo, int idpersonalmod) {
        this();
        this.idconvenio = idconvenio;
        this.versionconv = versionconv;
        this.idpromocion = idpromocion;
        this.idcampo = idcampo;
        this.idpersonalmod = idpersonalmod;
    }

    public void setIdconvenio(int idconvenio) {
        this.idconvenio = idconvenio;
    }

    public void setVersionconv(int versionconv) {
        this.versionconv = versionconv;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdcampo(int idcampo) {
        this.idcampo = idcampo;
    }

    /**
     * Accepts any double unchanged; nothing here compares it with the value in the class without
     * temp.
     */
    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setClase(int clase) {
        this.clase = clase;
    }

    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    /**
     * Stores the Date reference as given, so later changes to the caller's object show through
     * getFecha.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public int getIdconvenio() {
        return idconvenio;
    }

    public int getVersionconv() {
        return versionconv;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public int getIdcampo() {
        return idcampo;
    }

    public double getPorcentaje() {
        return porcentaje;
    }

    public int getClase() {
        return clase;
    }

    public int getIdpersonalmod() {
        return idpersonalmod;
    }

    /**
     * Returns null if setFecha was never called, because the constructors leave both Date fields
     * unset.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

}
