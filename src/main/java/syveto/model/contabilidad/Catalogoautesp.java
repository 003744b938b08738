/*
 * Holds a name, a date and eleven int values as a mutable record with one setter and one getter
 * per field. Only getNombre guards against null, returning ""; getFecha may return null, and each
 * int getter returns 0 when its setter was never called. No method checks one field against
 * another.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogoautesp implements GenericModel {

    private int idcatalogo;
    private String nombre;
    private int status;
    private Date fecha;
    private int idpersonal;
    private int tipobeneficiario;
    private int preautorizado;
    private int idgastovalecamion;
    private int mintranferencia;
    private int maxtransferencia;
    private int idgastovalepersonal;
    private int tipoautorizacion;
    private int idtipotarjeta;

    public Catalogoautesp(){}

    /**
     * Sets only idcatalogo and leaves the other fields at their defaults. For example, new
     * Catalogoautesp(5) reads back 5 from getIdcatalogo, "" from getNombre and null from getFecha.
     */
    public Catalogoautesp(int idcatalogo) {
        this();
        this.idcatalogo = idcatalogo;
    }

    public void setIdcatalogo(int idcatalogo) {
        this.idcatalogo = idcatalogo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keeps the caller's Date object by reference, so changes made to it afterwards show through
     * getFecha.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setTipobeneficiario(int tipobeneficiario) {
        this.tipobeneficiario = tipobeneficiario;
    }

    /**
     * Accepts any int; nothing here limits preautorizado to particular values.
     */
    public void setPreautorizado(int preautorizado) {
        this.preautorizado = preautorizado;
    }

    public void setIdgastovalecamion(int idgastovalecamion) {
        this.idgastovalecamion = idgastovalecamion;
    }

    /**
     * Neither this setter nor setMaxtransferencia compares the two values, so mintranferencia can
     * be stored larger than maxtransferencia. Any ordering between them has to be kept by the
     * caller.
     */
    public void setMintranferencia(int mintranferencia) {
        this.mintranferencia = mintranferencia;
    }

    public void setMaxtransferencia(int maxtransferencia) {
        this.maxtransferencia = maxtransferencia;
    }

    public void setIdgastovalepersonal(int idgastovalepersonal) {
        this.idgastovalepersonal = idgastovalepersonal;
    }

    public void setTipoautorizacion(int tipoautorizacion) {
        this.tipoautorizacion = tipoautorizacion;
    }

    public void setIdtipotarjeta(int idtipotarjeta) {
        this.idtipotarjeta = idtipotarjeta;
    }

    public int getIdcatalogo() {
        return idcatalogo;
    }

    public String getNombre() {
        if(nombre==null) return "";
        return nombre;
    }

    public int getStatus() {
        return status;
    }

    public Date getFecha() {
        return fecha;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getTipobeneficiario() {
        return tipobeneficiario;
    }

    public int getPreautorizado() {
        return preautorizado;
    }

    public int getIdgastovalecamion() {
        return idgastovalecamion;
    }

    public int getMintranferencia() {
        return mintranferencia;
    }

    public int getMaxtransferencia() {
        return maxtransferencia;
    }

    public int getIdgastovalepersonal() {
        return idgastovalepersonal;
    }

    public int getTipoautorizacion() {
        return tipoautorizacion;
    }

    public int getIdtipotarjeta() {
        return idtipotarjeta;
    }

}
