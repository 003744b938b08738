/*
 * Holds the values of one record as a mutable bean that implements GenericModelMA, with 31 fields
 * that are set one at a time through setters and read back through getters. A caller builds an
 * instance with the no-argument constructor or with the one that takes idordenservicio, then fills
 * the other fields in any order. No method reads a second field, so the order of calls does not
 * matter. The String getters return an empty string when their field is null, while the Date
 * getters return the stored reference or null.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 *  Ordenservicio model entity.
 */
public class OrdenservicioMA implements GenericModelMA {

    /**
     * Until a setter runs, int and double fields hold 0 and Date and String fields hold null;
     * nothing checks ranges, so a 0 can't be told apart from a value that was never set.
     */
    private int idordenservicio;
    private String folio;
    private int tipoorden;
    private int unidad;
    private int idtipounidad;
    private int idoperador;
    private String numeroserie;
    private int modelo;
    /**
     * kilometraje and the three cost fields (costomo, costoma, ivama) are stored as doubles, and
     * the class computes no totals from them.
     */
    private double kilometraje;
    private int dias;
    private int clave_socio;
    private int idpersonal;
    private int idautorizo;
    /**
     * fecha and hora are separate Date fields, as are fechafin and horafin, and nothing here
     * combines them or checks their order.
     */
    private Date fecha;
    private Date hora;
    private int estatus;
    private Date fechafin;
    private Date horafin;
    private String observaciones;
    private double costomo;
    private double costoma;
    private double ivama;
    private int facturada;
    private String folioorden;
    private int accidentado;
    private String cargoa;
    private String idoficina;
    private int idtaller;
    private int aplicaservextra;
    private int idremolqueactual;
    private int idtractoactual;
   

    /**
     * Leaves every field at its default, so getIdordenservicio() returns 0 and getFolio() returns
     * "" until setters run.
     */
    public OrdenservicioMA() {
    }

    /**
     * Chains to the no-argument constructor and then stores only the id; every other field keeps
     * its default.
     */
    public OrdenservicioMA(int idordenservicio) {
        this();
        this.idordenservicio = idordenservicio;
    }

    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio = idordenservicio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setTipoorden(int tipoorden) {
        this.tipoorden = tipoorden;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setNumeroserie(String numeroserie) {
        this.numeroserie = numeroserie;
    }

    public void setModelo(int modelo) {
        this.modelo = modelo;
    }

    public void setKilometraje(double kilometraje) {
        this.kilometraje = kilometraje;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }

    public void setClave_socio(int clave_socio) {
        this.clave_socio = clave_socio;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdautorizo(int idautorizo) {
        this.idautorizo = idautorizo;
    }

    /**
     * Keeps the caller's Date object itself, so later changes the caller makes to it show through
     * getFecha().
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setHorafin(Date horafin) {
        this.horafin = horafin;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setCostomo(double costomo) {
        this.costomo = costomo;
    }

    public void setCostoma(double costoma) {
        this.costoma = costoma;
    }

    public void setIvama(double ivama) {
        this.ivama = ivama;
    }

    public void setFacturada(int facturada) {
        this.facturada = facturada;
    }

    public void setFolioorden(String folioorden) {
        this.folioorden = folioorden;
    }

    public void setAccidentado(int accidentado) {
        this.accidentado = accidentado;
    }

    public void setCargoa(String cargoa) {
        this.cargoa = cargoa;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdtaller(int idtaller) {
        this.idtaller = idtaller;
    }

    public void setAplicaservextra(int aplicaservextra) {
        this.aplicaservextra = aplicaservextra;
    }

    public void setIdremolqueactual(int idremolqueactual) {
        this.idremolqueactual = idremolqueactual;
    }

    public void setIdtractoactual(int idtractoactual) {
        this.idtractoactual = idtractoactual;
    }

    
    
    public int getIdordenservicio() {
        return this.idordenservicio;
    }

    /**
     * Turns a null folio into "", so callers never get null here but also can't tell an unset
     * folio from one set to "".
     */
    public String getFolio() {
        return (this.folio == null ? "" : this.folio);
    }

    public int getTipoorden() {
        return this.tipoorden;
    }

    public int getUnidad() {
        return this.unidad;
    }

    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    public String getNumeroserie() {
        return (this.numeroserie == null ? "" : this.numeroserie);
    }

    public int getModelo() {
        return this.modelo;
    }

    public double getKilometraje() {
        return this.kilometraje;
    }

    public int getDias() {
        return this.dias;
    }

    public int getClave_socio() {
        return this.clave_socio;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdautorizo() {
        return this.idautorizo;
    }

    /**
     * Returns the stored reference unchanged, which is null if setFecha was never called; no
     * default is substituted as in the String getters.
     */
    public Date getFecha() {
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public Date getFechafin() {
        return this.fechafin;
    }

    public Date getHorafin() {
        return this.horafin;
    }

    public String getObservaciones() {
        return (this.observaciones == null ? "" : this.observaciones);
    }

    public double getCostomo() {
        return this.costomo;
    }

    public double getCostoma() {
        return this.costoma;
    }

    public double getIvama() {
        return this.ivama;
    }

    public int getFacturada() {
        return this.facturada;
    }

    /**
     * Follows the same null-to-"" rule as getFolio; all six String getters (folio, numeroserie,
     * observaciones, folioorden, cargoa, idoficina) do this.
     */
    public String getFolioorden() {
        return (this.folioorden == null ? "" : this.folioorden);
    }

    public int getAccidentado() {
        return this.accidentado;
    }

    public String getCargoa() {
        return (this.cargoa == null ? "" : this.cargoa);
    }

    /**
     * idoficina is kept as a String, unlike the int id fields, so its getter also does the
     * null-to-"" conversion.
     */
    public String getIdoficina() {
        return (this.idoficina == null ? "" : this.idoficina);
    }

    public int getIdtaller() {
        return this.idtaller;
    }

    public int getAplicaservextra() {
        return this.aplicaservextra;
    }
    
    public int getIdremolqueactual() {
        return this.idremolqueactual;
    }

    public int getIdtractoactual() {
        return this.idtractoactual;
    }
    
}
