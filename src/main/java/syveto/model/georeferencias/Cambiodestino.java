/*
 * Holds one Cambiodestino record as mutable fields: idviaje and idgeocercadestino as long ids, an
 * origin point as two doubles, idoficina as a String, and idpersonal, fechahoramod and activo. The
 * same idcambiodestino field name and type appear in Cambiodestinotramo and Puntocambiodestino.
 * Only getIdoficina replaces a null value with "".
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Cambiodestino implements GenericModel{

    private long idcambiodestino;
    /**
     * Unlike the numeric ids, idoficina is a String, so it is the only field here whose getter has
     * to mask null.
     */
    private String idoficina;
    private long idviaje;
    private long idgeocercadestino;
    /**
     * The origin coordinates are stored exactly as given; no setter checks their range or that
     * both are set, so an unset pair reads 0.0, 0.0.
     */
    private double latitudorigen;
    private double longitudorigen;
    private int idpersonal;
    private java.util.Date fechahoramod;
    private int activo;

    public Cambiodestino() {
    }

    /**
     * Only the key is filled in; idviaje, idgeocercadestino and the coordinates stay 0 until set.
     */
    public Cambiodestino(long idcambiodestino) {
        this();
        this.idcambiodestino = idcambiodestino;
    }


    public void setIdcambiodestino(long idcambiodestino) {
        this.idcambiodestino = idcambiodestino;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdgeocercadestino(long idgeocercadestino) {
        this.idgeocercadestino = idgeocercadestino;
    }

    public void setLatitudorigen(double latitudorigen) {
        this.latitudorigen = latitudorigen;
    }

    public void setLongitudorigen(double longitudorigen) {
        this.longitudorigen = longitudorigen;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setActivo(int activo) {
        this.activo = activo;
    }

    public long getIdcambiodestino() {
        return this.idcambiodestino;
    }

    /**
     * A null idoficina comes back as "", so callers cannot tell an unset office from an empty one
     * through this getter.
     */
    public String getIdoficina() {
        if ( this.idoficina == null){
            return "";
        }else{
            return this.idoficina;
        }
    }

    public long getIdviaje() {
        return this.idviaje;
    }

    public long getIdgeocercadestino() {
        return this.idgeocercadestino;
    }

    public double getLatitudorigen() {
        return this.latitudorigen;
    }

    public double getLongitudorigen() {
        return this.longitudorigen;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this record.
     */
    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getActivo() {
        return this.activo;
    }

}
