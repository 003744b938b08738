/*
 * Holds one history record with the same fields, types and accessors as Importe_vale, except that
 * its key is id_importe_vale_historico. It neither references nor converts to Importe_vale, so
 * copying a record between the two means calling each setter in turn. Setters assign, getters
 * return, and nothing is checked or computed.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Importe_vale_historico implements GenericModel {

    private long id_importe_vale_historico;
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

    public Importe_vale_historico() {
    }

    /**
     * Sets only the key; idviaje is 0, the doubles 0.0, the int codes 0, and the strings and dates
     * null.
     */
    public Importe_vale_historico(long id_importe_vale_historico) {
        this();
        this.id_importe_vale_historico = id_importe_vale_historico;
    }

    public void setId_importe_vale_historico(long id_importe_vale_historico) {
        this.id_importe_vale_historico = id_importe_vale_historico;
    }

    /**
     * idviaje is a long here as well, so it holds the same range of values as the idviaje field of
     * Importe_vale.
     */
    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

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

    /**
     * fecha and hora are kept as two separate Date objects, as are fechamod and horamod. No code
     * joins them, so a caller needing one instant must combine the pair.
     */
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

    public long getId_importe_vale_historico() {
        return id_importe_vale_historico;
    }

    public long getIdviaje() {
        return idviaje;
    }

    /**
     * Like getIddestino and getIdvale, this maps null to "". The numeric and Date getters return
     * the raw field, so a Date read can still be null.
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

    /**
     * estatusviaje is stored apart from estatus, and neither setter changes the other.
     */
    public int getEstatusviaje() {
        return estatusviaje;
    }
}
