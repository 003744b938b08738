/*
 * Holds one Geocerca record: a centre given by latitud and longitud doubles, an int radio, a
 * nombre, the String ids idoficina and idciudadcliente, and the ints segura, idgasolineria,
 * idtipogeocerca and estatus. Its long idgeocerca has the same type as the geocerca id fields in
 * Tramo, Tramogeocerca and Cambiodestino. Only the three String getters replace null with "",
 * while the Date getter can return null.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Geocerca implements GenericModel{

    private long idgeocerca;
    private String nombre;
    /**
     * segura is an int rather than a boolean, so any value can be stored; nothing in this class
     * gives particular values a meaning.
     */
    private int segura;
    private String idoficina;
    /**
     * idoficina and idciudadcliente are Strings, and their getters return "" instead of null when
     * they were never set.
     */
    private String idciudadcliente;
    private int idgasolineria;
    private int idtipogeocerca;
    /**
     * radio is an int with no unit or sign check, and it reads 0 until setRadio is called.
     */
    private int radio;
    private double latitud;
    private double longitud;
    private java.util.Date fechahoramod;
    private int idpersonal;
    private int estatus;

    public Geocerca() {
    }

    /**
     * Only idgeocerca is filled in; the centre reads 0.0, 0.0 and the radius reads 0 until they
     * are set.
     */
    public Geocerca(long idgeocerca) {
        this();
        this.idgeocerca = idgeocerca;
    }


    public void setIdgeocerca(long idgeocerca) {
        this.idgeocerca = idgeocerca;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setSegura(int segura) {
        this.segura = segura;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdciudadcliente(String idciudadcliente) {
        this.idciudadcliente = idciudadcliente;
    }

    public void setIdgasolineria(int idgasolineria) {
        this.idgasolineria = idgasolineria;
    }

    public void setIdtipogeocerca(int idtipogeocerca) {
        this.idtipogeocerca = idtipogeocerca;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdgeocerca() {
        return this.idgeocerca;
    }

    public String getNombre() {
        if ( this.nombre == null){
            return "";
        }else{
            return this.nombre;
        }
    }

    public int getSegura() {
        return this.segura;
    }

    public String getIdoficina() {
        if ( this.idoficina == null){
            return "";
        }else{
            return this.idoficina;
        }
    }

    /**
     * A null idciudadcliente comes back as "", just as getNombre and getIdoficina handle their own
     * fields.
     */
    public String getIdciudadcliente() {
        if ( this.idciudadcliente == null){
            return "";
        }else{
            return this.idciudadcliente;
        }
    }

    public int getIdgasolineria() {
        return this.idgasolineria;
    }

    public int getIdtipogeocerca() {
        return this.idtipogeocerca;
    }

    public int getRadio() {
        return this.radio;
    }

    public double getLatitud() {
        return this.latitud;
    }

    public double getLongitud() {
        return this.longitud;
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getEstatus() {
        return this.estatus;
    }
}
