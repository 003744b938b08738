/*
 * Holds one record of plain values: each field is filled through its setter, and the five-argument
 * constructor can fill the first five at once. Matching getters return the values with no
 * validation, derived values or checks between fields. Any field never set keeps Java's default,
 * so numbers read 0 or 0.0 and Date fields read null, while the two String getters turn null into
 * an empty string. Date setters and getters store and hand out the same object reference, so
 * changing a returned Date changes this object's state.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Kilometrajeunidad implements GenericModel {
	
    /**
     * The only long field in the class; every other whole-number field is an int.
     */
    private long idkilometraje;
    private int  unidad;
    private int  idtipounidad;
    private Date fechadescargapasada;
    private Date fechadescargaactual;
    private double kminicial;
    private double kmfinal;
    /**
     * Stored on its own: nothing here computes it from kminicial and kmfinal, so keeping the three
     * consistent is up to the caller.
     */
    private double kmdelviaje;
    private double diesel;
    private int tiporegistro;
    private String idoficina;
    private double odometro;
    private Date fechamod;
    private Date horamod;
    private String observacion;


    public Kilometrajeunidad() {
    }

    /**
     * Fills only the first five fields; kminicial, kmfinal, kmdelviaje, diesel and the rest keep
     * 0, 0.0 or null until their setters run.
     */
    public Kilometrajeunidad( long idkilometraje, int unidad, int idtipounidad, Date fechadescargapasada, Date fechadescargaactual ) {

        // The no-argument constructor is empty, so this call adds nothing beyond default field
        // values.
        this();

        this.idkilometraje = idkilometraje;
        this.unidad = unidad;
        this.idtipounidad = idtipounidad;
        this.fechadescargapasada = fechadescargapasada;
        this.fechadescargaactual = fechadescargaactual;

    }

    public void setIdkilometraje( long idkilometraje ) {
        this.idkilometraje = idkilometraje;
    }

    public void setUnidad( int unidad ) {
        this.unidad = unidad;
    }

    public void setIdtipounidad( int idtipounidad ) {
        this.idtipounidad = idtipounidad;
    }

    public void setFechadescargapasada( Date fechadescargapasada ) {
        this.fechadescargapasada = fechadescargapasada;
    }

    public void setFechadescargaactual( Date fechadescargaactual ) {
        this.fechadescargaactual = fechadescargaactual;
    }

    public void setKminicial( double kminicial ) {
        this.kminicial = kminicial;
    }

    public void setKmfinal( double kmfinal ) {
        this.kmfinal = kmfinal;
    }

    public void setKmdelviaje( double kmdelviaje ) {
        this.kmdelviaje = kmdelviaje;
    }

    public void setDiesel( double diesel ) {
        this.diesel = diesel;
    }

    public void setTiporegistro( int tiporegistro ) {
        this.tiporegistro = tiporegistro;
    }

    public void setIdoficina( String idoficina ) {
        this.idoficina = idoficina;
    }

    public void setOdometro( double odometro ) {
        this.odometro = odometro;
    }

    public void setFechamod( Date fechamod ) {
        this.fechamod = fechamod;
    }

    public void setHoramod( Date horamod ) {
        this.horamod = horamod;
    }

    public void setObservacion( String observacion ) {
        this.observacion = observacion;
    }

    public long getIdkilometraje() {
        return idkilometraje;
    }

    public int getUnidad() {
        return unidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public Date getFechadescargapasada() {
        return fechadescargapasada;
    }

    public Date getFechadescargaactual() {
        return fechadescargaactual;
    }

    public double getKminicial() {
        return kminicial;
    }

    public double getKmfinal() {
        return kmfinal;
    }

    public double getKmdelviaje() {
        return kmdelviaje;
    }

    public double getDiesel() {
        return diesel;
    }

    public int getTiporegistro() {
        return tiporegistro;
    }

    /**
     * Never returns null: an unset or null-assigned idoficina reads as "", so callers cannot tell
     * an explicit empty string from a missing value.
     */
    public String getIdoficina() {
        if ( idoficina == null) return "";
        return idoficina;
    }

    public double getOdometro() {
        return odometro;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    /**
     * Same null-to-empty rule as getIdoficina; the Date getters have no such rule and can return
     * null.
     */
    public String getObservacion() {
        if ( observacion == null) return "";
        return observacion;
    }

}
