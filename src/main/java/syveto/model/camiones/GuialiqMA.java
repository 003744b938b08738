/*
 * Holds one record tied to an idliquidacion and a noguia, carrying origen and destino ids, two
 * dates, a cliente string and ten double values. It implements GenericModelMA, unlike the classes
 * beside it, which implement GenericModel. Every setter stores its value unchanged and every
 * getter returns it. No field is computed from another, so any total across the amounts has to be
 * worked out by the caller.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class GuialiqMA implements GenericModelMA {

    private int idliquidacion;
    private String noguia;
    private int origen;
    private int destino;
    private Date fexp;
    private Date fent;
    private String cliente;
    private double flete;
    private double recyman;
    private double seguro;
    private double otraslineas;
    private double ivaguia;
    private double ivaret;
    private double carga;
    private double descarga;
    private double toneladas;
    private double extra;

    public GuialiqMA() {
    }

    /**
     * Fills only the two key fields; origen and destino start at 0, the two dates and cliente at
     * null, and every double at 0.0.
     */
    public GuialiqMA(int idliquidacion, String noguia) {
        this();
        this.idliquidacion = idliquidacion;
        this.noguia = noguia;
    }

    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }

    public void setNoguia(String noguia) {
        this.noguia = noguia;
    }

    public void setOrigen(int origen) {
        this.origen = origen;
    }

    public void setDestino(int destino) {
        this.destino = destino;
    }

    /**
     * Stores the given Date reference itself, so changing that Date object later also changes what
     * getFexp returns; setFent works the same way.
     */
    public void setFexp(Date fexp) {
        this.fexp = fexp;
    }

    public void setFent(Date fent) {
        this.fent = fent;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public void setFlete(double flete) {
        this.flete = flete;
    }

    public void setRecyman(double recyman) {
        this.recyman = recyman;
    }

    public void setSeguro(double seguro) {
        this.seguro = seguro;
    }

    public void setOtraslineas(double otraslineas) {
        this.otraslineas = otraslineas;
    }

    public void setIvaguia(double ivaguia) {
        this.ivaguia = ivaguia;
    }

    /**
     * No setter touches any field but its own, so setting ivaret leaves ivaguia and every other
     * amount as it was.
     */
    public void setIvaret(double ivaret) {
        this.ivaret = ivaret;
    }

    public void setCarga(double carga) {
        this.carga = carga;
    }

    public void setDescarga(double descarga) {
        this.descarga = descarga;
    }

    public void setToneladas(double toneladas) {
        this.toneladas = toneladas;
    }

    public void setExtra(double extra) {
        this.extra = extra;
    }

    public int getIdliquidacion() {
        return idliquidacion;
    }

    /**
     * Returns "" for a null noguia, as getCliente does for cliente, so string reads never yield
     * null; getFexp and getFent can still return null.
     */
    public String getNoguia() {
        if (noguia == null)
            return "";
        return noguia;
    }

    public int getOrigen() {
        return origen;
    }

    public int getDestino() {
        return destino;
    }

    public Date getFexp() {
        return fexp;
    }

    public Date getFent() {
        return fent;
    }

    public String getCliente() {
        if (cliente == null)
            return "";
        return cliente;
    }

    public double getFlete() {
        return flete;
    }

    public double getRecyman() {
        return recyman;
    }

    public double getSeguro() {
        return seguro;
    }

    public double getOtraslineas() {
        return otraslineas;
    }

    public double getIvaguia() {
        return ivaguia;
    }

    public double getIvaret() {
        return ivaret;
    }

    public double getCarga() {
        return carga;
    }

    public double getDescarga() {
        return descarga;
    }

    public double getToneladas() {
        return toneladas;
    }

    public double getExtra() {
        return extra;
    }
}
