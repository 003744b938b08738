/*
 * Holds one vale amount record keyed by a long id_importe_vale, with a long idviaje, an importe,
 * litros and km_recorridos, idoficina, iddestino and idvale strings, a tipodestino, an
 * idgasolinera, a no_importe number, estatus and estatusviaje codes, and separate date, time and
 * modification date and time fields. Setters assign and getters return. The amounts are stored
 * independently, so nothing here computes a ratio such as importe per litro.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Importe_vale implements GenericModel {

    /**
     * Both ids are long, unlike the int ids in the classes beside it; passing an int widens
     * without loss.
     */
    private long id_importe_vale;
    private long idviaje;
    private String idoficina;
    private double importe;
    private double litros;
    private double km_recorridos;
    private String iddestino;
    private int tipodestino;
    private int idgasolinera;
    private int no_importe;
    private int estatus;
    private Date fecha;
    private Date hora;
    private Date fechamod;
    private Date horamod;
    private String idvale;
    private int estatusviaje;

    public Importe_vale() {
    }

    /**
     * Sets only id_importe_vale; idviaje is 0, every double is 0.0, and the strings and dates are
     * null.
     */
    public Importe_vale(long id_importe_vale) {
        this();
        this.id_importe_vale = id_importe_vale;
    }

    public void setId_importe_vale(long id_importe_vale) {
        this.id_importe_vale = id_importe_vale;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    /**
     * litros, importe and km_recorridos are independent doubles with no check that they are
     * positive or consistent, so a record with importe 500.0 and litros 0.0 is kept as given.
     */
    public void setLitros(double litros) {
        this.litros = litros;
    }

    public void setKm_recorridos(double km_recorridos) {
        this.km_recorridos = km_recorridos;
    }

    public void setIddestino(String iddestino) {
        this.iddestino = iddestino;
    }

    public void setTipodestino(int tipodestino) {
        this.tipodestino = tipodestino;
    }

    public void setIdgasolinera(int idgasolinera) {
        this.idgasolinera = idgasolinera;
    }

    public void setNo_importe(int no_importe) {
        this.no_importe = no_importe;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }

    public void setEstatusviaje(int estatusviaje) {
        this.estatusviaje = estatusviaje;
    }

    public long getId_importe_vale() {
        return id_importe_vale;
    }

    public long getIdviaje() {
        return idviaje;
    }

    /**
     * getIdoficina, getIddestino and getIdvale all map null to "", so these three string reads
     * never return null.
     */
    public String getIdoficina() {
        if (idoficina == null)
            return "";
        return idoficina;
    }

    public double getImporte() {
        return importe;
    }

    public double getLitros() {
        return litros;
    }

    public double getKm_recorridos() {
        return km_recorridos;
    }

    public String getIddestino() {
        if (iddestino == null)
            return "";
        return iddestino;
    }

    public int getTipodestino() {
        return tipodestino;
    }

    public int getIdgasolinera() {
        return idgasolinera;
    }

    public int getNo_importe() {
        return no_importe;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public String getIdvale() {
        if (idvale == null)
            return "";
        return idvale;
    }

    public int getEstatusviaje() {
        return estatusviaje;
    }
}
