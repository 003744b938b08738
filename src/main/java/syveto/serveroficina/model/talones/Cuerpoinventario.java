/*
 * Holds one row that ties a long idinventario and a cla_talon to idcliente, idoficinacliente,
 * origin and destination city ids, an idbahia, a double suma_flete, an int conincidencia and
 * several dates. Values pass through unchanged, except that the two String getters map null to "".
 * Document and receipt times are kept in Date fields separate from their dates.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpoinventario implements GenericModel {

    /**
     * Both keys are filled by the two-argument constructor; idinventario is a long, like the
     * idinventario in Inventario.
     */
    private long idinventario;
    private String cla_talon;
    private int idcliente;
    private String idoficinacliente;
    /**
     * conincidencia is a plain int with no range check, so any int value can be stored and
     * returned.
     */
    private int conincidencia;
    private int idciudaddestino;
    /**
     * This is a single Date, unlike fechadoc/horadoc and fecharec/horarec, which each split date
     * and time across two fields.
     */
    private Date fechaentradaalmacen;
    private double suma_flete;
    private int idciudadorigen;
    private Date fechadoc;
    private Date horadoc;
    private Date fecharec;
    private Date horarec;
    private int idbahia;

    public Cuerpoinventario(){
    }

    /**
     * Every other field keeps its default: ints are 0, suma_flete is 0.0, dates are null, and
     * idoficinacliente reads as "".
     */
    public Cuerpoinventario(long idinventario, String cla_talon){
        this();
        this.idinventario = idinventario;
        this.cla_talon = cla_talon;
    }

    public void setIdinventario(long idinventario) {
        this.idinventario = idinventario;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdoficinacliente(String idoficinacliente) {
        this.idoficinacliente = idoficinacliente;
    }

    public void setConincidencia(int conincidencia) {
        this.conincidencia = conincidencia;
    }

    public void setIdciudaddestino(int idciudaddestino) {
        this.idciudaddestino = idciudaddestino;
    }

    public void setFechaentradaalmacen(Date fechaentradaalmacen) {
        this.fechaentradaalmacen = fechaentradaalmacen;
    }

    /**
     * Stored as given; no method here adds into it, so callers set the final amount.
     */
    public void setSuma_flete(double suma_flete) {
        this.suma_flete = suma_flete;
    }

    public void setIdciudadorigen(int idciudadorigen) {
        this.idciudadorigen = idciudadorigen;
    }

    public void setFechadoc(Date fechadoc){
        this.fechadoc = fechadoc;
    }

    public void setHoradoc(Date horadoc){
        this.horadoc = horadoc;
    }

    public void setFecharec(Date fecharec){
        this.fecharec = fecharec;
    }

    public void setHorarec(Date horarec){
        this.horarec = horarec;
    }

    public void setIdbahia(int idbahia){
        this.idbahia = idbahia;
    }

    public long getIdinventario() {
        return idinventario;
    }

    public String getCla_talon() {
        return ((cla_talon == null) ? "" : cla_talon);
    }

    public int getIdcliente(){
        return idcliente;
    }

    /**
     * Null maps to "", so new Cuerpoinventario(5L, "A") returns "" here while getCla_talon()
     * returns "A".
     */
    public String getIdoficinacliente(){
        return ((idoficinacliente == null) ? "" : idoficinacliente);
    }

    public int getConincidencia() {
        return conincidencia;
    }

    public int getIdciudaddestino(){
        return idciudaddestino;
    }

    public Date getFechaentradaalmacen() {
        return fechaentradaalmacen;
    }

    public double getSuma_flete() {
        return suma_flete;
    }

    public int getIdciudadorigen() {
        return idciudadorigen;
    }

    public Date getFechadoc() {
        return fechadoc;
    }

    public Date getHoradoc() {
        return horadoc;
    }

    public Date getFecharec() {
        return fecharec;
    }

    public Date getHorarec() {
        return horarec;
    }

    public int getIdbahia() {
        return idbahia;
    }
}
