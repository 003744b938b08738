/*
 * Holds one campaign row identified by idpromocion and idfolio, with a code count, an
 * idaplicacion, a dias text, an int porcentaje, an evidencia text, two personnel ids and two
 * date-time pairs (fecha/hora and fechamod/horamod). Setters store arguments unchanged. getDias
 * and getEvidencia turn null into "", while the four Date getters can return null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Promocion_campania implements GenericModel {

    private int idpromocion;
    private int idfolio;
    private int cantidad_codigos;
    private int idaplicacion;
    /**
     * dias is kept as free text; no format is parsed or checked here.
     */
    private String dias;
    /**
     * An int, unlike the double porcentaje fields of the Promocion_porcentaje classes, so a
     * fractional rate such as 12.5 cannot be stored in this field.
     */
    private int porcentaje;
    /**
     * The creator id here and idpersonalmod below are separate fields, so setting one never
     * changes the other.
     */
    private int idpersonalalta;
    private String evidencia;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;
    /**
     * fecha/hora and fechamod/horamod are two separate date-time pairs, each split across two Date
     * fields; nothing here joins or compares them.
     */
    private Date fecha;
    private Date hora;

    public Promocion_campania() {
    }

    /**
     * Sets the two identifying ints only. cantidad_codigos, idaplicacion, porcentaje and both
     * personnel ids start at 0, and all four Dates start at null.
     */
    public Promocion_campania(int idpromocion, int idfolio) {
        this();
        this.idpromocion = idpromocion;
        this.idfolio = idfolio;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdfolio(int idfolio) {
        this.idfolio = idfolio;
    }

    /**
     * Accepts any int, including zero or negatives; nothing here generates or counts codes.
     */
    public void setCantidad_codigos(int cantidad_codigos) {
        this.cantidad_codigos = cantidad_codigos;
    }

    public void setIdaplicacion(int idaplicacion) {
        this.idaplicacion = idaplicacion;
    }

    public void setDias(String dias) {
        this.dias = dias;
    }

    public void setPorcentaje(int porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setIdpersonalalta(int idpersonalalta) {
        this.idpersonalalta = idpersonalalta;
    }

    public void setEvidencia(String evidencia) {
        this.evidencia = evidencia;
    }

    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public int getIdfolio() {
        return idfolio;
    }

    public int getCantidad_codigos() {
        return cantidad_codigos;
    }

    public int getIdaplicacion() {
        return idaplicacion;
    }

    public String getDias() {
        // A null dias is returned as "", so an unset value reads as empty text rather than null.
        if (this.dias == null) {
            return "";
        }
        return dias;
    }

    public int getPorcentaje() {
        return porcentaje;
    }

    public int getIdpersonalalta() {
        return idpersonalalta;
    }

    public String getEvidencia() {
        // Applies the same null-to-"" rule to evidencia.
        if (this.evidencia == null) {
            return "";
        }
        return evidencia;
    }

    public int getIdpersonalmod() {
        return idpersonalmod;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

}
