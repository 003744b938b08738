/*
 * Holds per-city settings tied to an operating zone: loading and unloading percentages, two
 * maximum amounts, a payment scheme code, a plantillaaut code, observations and an application
 * date. It also holds a group of fields with the repartoext suffix plus importe_camioneta and
 * flete_guia_ajustada. It is a plain mutable bean: each field has one setter that stores the value
 * as given and one getter that returns it, with no derived values or cross-field checks. Only
 * observaciones has a null-to-empty fallback, and the three Date getters may return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudadzonaoperativa  implements GenericModel {

    private int idciudad;
    private int idzonaoperativa;
    /**
     * These percentages are doubles without bounds, so a value such as 12.5 or 150 is stored
     * unchanged; nothing here converts between a percent and a fraction.
     */
    private double por_man_carga;
    private double por_man_descarga;
    private double maximotor;
    private double maximotra;
    /**
     * esquemapago and plantillaaut are plain ints with no set of allowed values, so any int is
     * kept, and 0 is what an unset field reads.
     */
    private int esquemapago;
    private int plantillaaut;
    private String observaciones;
    private int estatus;
    private Date fechamod;
    private Date fechaaplicacion;
    private Date horamod;
    private int idpersonal;
    /**
     * The repartoext group mixes types: autorizado, capacidad and porcentaje are ints, while the
     * two importe amounts are doubles, so unlike por_man_carga a percentage of 12.5 cannot be held
     * in porcentaje_repartoext.
     */
    private int autorizado_repartoext;
    private double importe_camioneta;
    private int capacidad_repartoext;
    private double importe_talonrepartoext;
    private double importe_bulto_repartoext;
    private int porcentaje_repartoext;
    private int flete_guia_ajustada;

    public Ciudadzonaoperativa() {
    }

    /**
     * Presets only idciudad; idzonaoperativa reads 0 until setIdzonaoperativa runs.
     */
    public Ciudadzonaoperativa(int idciudad) {
        this();
        this.idciudad = idciudad;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setIdzonaoperativa(int idzonaoperativa) {
        this.idzonaoperativa = idzonaoperativa;
    }

    public void setPor_man_carga(double por_man_carga) {
        this.por_man_carga = por_man_carga;
    }

    public void setPor_man_descarga(double por_man_descarga) {
        this.por_man_descarga = por_man_descarga;
    }

    public void setMaximotor(double maximotor) {
        this.maximotor = maximotor;
    }

    public void setMaximotra(double maximotra) {
        this.maximotra = maximotra;
    }

    public void setEsquemapago(int esquemapago) {
        this.esquemapago = esquemapago;
    }

    public void setPlantillaaut(int plantillaaut) {
        this.plantillaaut = plantillaaut;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setFechaaplicacion(Date fechaaplicacion) {
        this.fechaaplicacion = fechaaplicacion;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setAutorizado_repartoext(int autorizado_repartoext) {
        this.autorizado_repartoext = autorizado_repartoext;
    }

    public void setImporte_camioneta(double importe_camioneta) {
        this.importe_camioneta = importe_camioneta;
    }

    public void setCapacidad_repartoext(int capacidad_repartoext) {
        this.capacidad_repartoext = capacidad_repartoext;
    }

    public void setImporte_talonrepartoext(double importe_talonrepartoext) {
        this.importe_talonrepartoext = importe_talonrepartoext;
    }

    public void setImporte_bulto_repartoext(double importe_bulto_repartoext) {
        this.importe_bulto_repartoext = importe_bulto_repartoext;
    }

    /**
     * Takes an int, so the caller must round or truncate a fractional percentage before storing
     * it.
     */
    public void setPorcentaje_repartoext(int porcentaje_repartoext) {
        this.porcentaje_repartoext = porcentaje_repartoext;
    }

    public void setFlete_guia_ajustada(int flete_guia_ajustada) {
        this.flete_guia_ajustada = flete_guia_ajustada;
    }

    public int getIdciudad() {
        return idciudad;
    }

    public int getIdzonaoperativa() {
        return idzonaoperativa;
    }

    public double getPor_man_carga() {
        return por_man_carga;
    }

    public double getPor_man_descarga() {
        return por_man_descarga;
    }

    public double getMaximotor() {
        return maximotor;
    }

    public double getMaximotra() {
        return maximotra;
    }

    public int getEsquemapago() {
        return esquemapago;
    }

    public int getPlantillaaut() {
        return plantillaaut;
    }

    public String getObservaciones() {
        if (this.observaciones == null) {
            return "";
        }
        return observaciones;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    /**
     * Returns the application date, or null if it was never set; it is kept apart from fechamod,
     * and neither setter touches the other field.
     */
    public Date getFechaaplicacion() {
        return fechaaplicacion;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getAutorizado_repartoext() {
        return autorizado_repartoext;
    }

    public double getImporte_camioneta() {
        return importe_camioneta;
    }

    public int getCapacidad_repartoext() {
        return capacidad_repartoext;
    }

    public double getImporte_talonrepartoext() {
        return importe_talonrepartoext;
    }

    public double getImporte_bulto_repartoext() {
        return importe_bulto_repartoext;
    }

    public int getPorcentaje_repartoext() {
        return porcentaje_repartoext;
    }

    public int getFlete_guia_ajustada() {
        return flete_guia_ajustada;
    }
}
