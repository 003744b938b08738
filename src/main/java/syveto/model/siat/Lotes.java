package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One row of lotes, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Lotes implements GenericModel {

    private int idlote;
    private int idrefaccion;
    private Date fecha;
    private Date hora;
    private int idproveedor;
    private int idalmacen;
    private double cantentrada;
    private double cantsalida;
    private double precioentrada;
    private int idmoneda;
    private int esnueva;

    public Lotes() {
    }

    public void setIdlote(int idlote) {
        this.idlote = idlote;
    }

    public void setIdrefaccion(int idrefaccion) {
        this.idrefaccion = idrefaccion;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public void setIdalmacen(int idalmacen) {
        this.idalmacen = idalmacen;
    }

    public void setCantentrada(double cantentrada) {
        this.cantentrada = cantentrada;
    }

    public void setCantsalida(double cantsalida) {
        this.cantsalida = cantsalida;
    }

    public void setPrecioentrada(double precioentrada) {
        this.precioentrada = precioentrada;
    }

    public void setIdmoneda(int idmoneda) {
        this.idmoneda = idmoneda;
    }

    public void setEsnueva(int esnueva) {
        this.esnueva = esnueva;
    }

    public int getIdlote() {
        return idlote;
    }

    public int getIdrefaccion() {
        return idrefaccion;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdproveedor() {
        return idproveedor;
    }

    public int getIdalmacen() {
        return idalmacen;
    }

    public double getCantentrada() {
        return cantentrada;
    }

    public double getCantsalida() {
        return cantsalida;
    }

    public double getPrecioentrada() {
        return precioentrada;
    }

    public int getIdmoneda() {
        return idmoneda;
    }

    public int getEsnueva() {
        return esnueva;
    }
}
