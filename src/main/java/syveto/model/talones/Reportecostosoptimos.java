/*
 * Holds one row of cost figures as plain state: ids, counts, monthly salaries, adjustments, a toll
 * amount and a date range. Each value sits in its own private field behind a setter and a getter.
 * Nothing is computed or checked here: every setter stores its argument as given and every getter
 * returns it. The one exception is the serie getter, which turns null into an empty string. Fields
 * never set keep Java defaults, 0 or 0.0 for numbers and null for serie and the two dates.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reportecostosoptimos implements GenericModel {

    /**
     * Key field; the one-argument constructor fills only this and leaves every other field at its
     * default.
     */
    private int idreportecostos;
    private int idruta;
    private String serie;
    /**
     * Kept apart from idtipounidad. Setting either one leaves the other unchanged, so code that
     * reads one of them depends on the caller having filled that same one.
     */
    private int tipounidad;
    private int esquemapago;
    private double optimo;
    private double utilidad;
    private double rentabilidad;
    private double rendimientodiario;
    private double ajusteestablecido;
    /**
     * fechainicio and fechafin are stored independently; nothing here checks that either is set or
     * that one comes before the other.
     */
    private Date fechainicio;
    private Date fechafin;
    private int idpersonal;
    private int tipocosto;
    private double sueldoayudantemensual;
    private double ajustesueldooperador;
    /**
     * noayudantes and nooperadores are plain counts with no lower bound enforced, so a negative
     * value set here is returned unchanged.
     */
    private int noayudantes;
    private int nooperadores;
    private double sueldooperadormensual;
    private double importepeaje;
    private double diasporviaje;
    private int idtipounidad;
    
    public Reportecostosoptimos() {
    }
    
    public Reportecostosoptimos(int idreportecostos){
        this();
        this.idreportecostos = idreportecostos;
    }
    
    public void setIdreportecostos(int idreportecostos) {
        this.idreportecostos = idreportecostos;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setEsquemapago(int esquemapago) {
        this.esquemapago = esquemapago;
    }

    public void setOptimo(double optimo) {
        this.optimo = optimo;
    }

    public void setUtilidad(double utilidad) {
        this.utilidad = utilidad;
    }

    public void setRentabilidad(double rentabilidad) {
        this.rentabilidad = rentabilidad;
    }

    public void setRendimientodiario(double rendimientodiario) {
        this.rendimientodiario = rendimientodiario;
    }

    public void setAjusteestablecido(double ajusteestablecido) {
        this.ajusteestablecido = ajusteestablecido;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setTipocosto(int tipocosto) {
        this.tipocosto = tipocosto;
    }

    public void setSueldoayudantemensual(double sueldoayudantemensual) {
        this.sueldoayudantemensual = sueldoayudantemensual;
    }

    public void setAjustesueldooperador(double ajustesueldooperador) {
        this.ajustesueldooperador = ajustesueldooperador;
    }

    public void setNoayudantes(int noayudantes) {
        this.noayudantes = noayudantes;
    }

    public void setNooperadores(int nooperadores) {
        this.nooperadores = nooperadores;
    }

    public void setSueldooperadormensual(double sueldooperadormensual) {
        this.sueldooperadormensual = sueldooperadormensual;
    }

    public void setImportepeaje(double importepeaje) {
        this.importepeaje = importepeaje;
    }

    public void setDiasporviaje(double diasporviaje) {
        this.diasporviaje = diasporviaje;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public int getIdreportecostos() {
        return idreportecostos;
    }

    public int getIdruta() {
        return idruta;
    }

    public String getSerie() {
        // Null becomes an empty string, so a caller cannot tell an unset serie from one set to an
        // empty string. setSerie(null) still stores null.
        if(serie == null)
            return "";
        return serie;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    public int getEsquemapago() {
        return esquemapago;
    }

    public double getOptimo() {
        return optimo;
    }

    public double getUtilidad() {
        return utilidad;
    }

    public double getRentabilidad() {
        return rentabilidad;
    }

    public double getRendimientodiario() {
        return rendimientodiario;
    }

    public double getAjusteestablecido() {
        return ajusteestablecido;
    }

    public Date getFechainicio() {
        // Returns the same Date object held in the field, not a copy, so a caller that changes it
        // also changes this model's fechainicio. The same holds for getFechafin, and both setters
        // keep the caller's object.
        return fechainicio;
    }

    public Date getFechafin() {
        return fechafin;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getTipocosto() {
        return tipocosto;
    }

    public double getSueldoayudantemensual() {
        return sueldoayudantemensual;
    }

    public double getAjustesueldooperador() {
        return ajustesueldooperador;
    }

    public int getNoayudantes() {
        return noayudantes;
    }

    public int getNooperadores() {
        return nooperadores;
    }

    public double getSueldooperadormensual() {
        return sueldooperadormensual;
    }

    public double getImportepeaje() {
        return importepeaje;
    }

    public double getDiasporviaje() {
        return diasporviaje;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }
    
    
}
