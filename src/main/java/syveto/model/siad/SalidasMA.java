/*
 * Holds the full data of one record keyed by idsalida, as a mutable bean implementing
 * GenericModelMA rather than GenericModel. Salidas loads it through SalidasMADao.find, passing an
 * instance built with only idsalida. Every String getter turns null into an empty string, while
 * the Date getters may return null and ints that were never set read as 0. No field is validated
 * or derived from another.
 */
package syveto.model.siad;

import syveto.core.GenericModelMA;

import java.util.Date;

public class SalidasMA implements GenericModelMA {
    
    private int idsalida;
    /**
     * Kept as a String, like folio in Salidas. Nothing here keeps the two in step.
     */
    private String folio;
    private int unidad;
    private int idsocio;
    private int idpersonal;
    private int idautoriza;
    private int idrecibe;
    /**
     * tipo and tipounidad are separate ints, stored and returned as given.
     */
    private int tipo;
    private int idactividad;
    private int estatus;
    private int tipounidad;
    private String seriemotor;
    private String placas;
    /**
     * modelo is an int, while seriemotor and placas are Strings. The Strings read back as empty
     * strings when unset, and the int reads back as 0.
     */
    private int modelo;
    private int idalmacen;
    private Date fecha;
    private Date hora;
    /**
     * observaciones comes back as an empty string when never set, so callers can print or append
     * it directly.
     */
    private String observaciones;

    public SalidasMA() {
    }

    /**
     * Salidas.getObjSalidasMA passes this instance to find, so only idsalida is meaningful on it.
     * Every other field keeps its default.
     */
    public SalidasMA(int idsalida) {
        this();
        this.idsalida = idsalida;
    }

    public void setIdsalida(int idsalida) {
        this.idsalida = idsalida;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setIdsocio(int idsocio) {
        this.idsocio = idsocio;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdautoriza(int idautoriza) {
        this.idautoriza = idautoriza;
    }

    public void setIdrecibe(int idrecibe) {
        this.idrecibe = idrecibe;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setSeriemotor(String seriemotor) {
        this.seriemotor = seriemotor;
    }

    public void setPlacas(String placas) {
        this.placas = placas;
    }

    public void setModelo(int modelo) {
        this.modelo = modelo;
    }

    public void setIdalmacen(int idalmacen) {
        this.idalmacen = idalmacen;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public int getIdsalida() {
        return idsalida;
    }

    public String getFolio() {
        if(folio == null){
            return "";
        }
        return folio;
    }

    public int getUnidad() {
        return unidad;
    }

    public int getIdsocio() {
        return idsocio;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getIdautoriza() {
        return idautoriza;
    }

    public int getIdrecibe() {
        return idrecibe;
    }

    public int getTipo() {
        return tipo;
    }

    public int getIdactividad() {
        return idactividad;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    public String getSeriemotor() {
        if(seriemotor == null){
            return "";
        }
        return seriemotor;
    }

    public String getPlacas() {
        if(placas == null){
            return "";
        }
        return placas;
    }

    public int getModelo() {
        return modelo;
    }

    public int getIdalmacen() {
        return idalmacen;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public String getObservaciones() {
        if(observaciones == null){
            return "";
        }
        return observaciones;
    }    
}
