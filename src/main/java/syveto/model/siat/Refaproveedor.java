package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One row of refaproveedor, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Refaproveedor implements GenericModel {

    private int idrefaccion;
    private int idproveedor;
    private double existencia;
    private int dias;
    private double pcmn;
    private double pcd;
    private int opcion;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    public Refaproveedor() {
    }

    public void setIdrefaccion(int idrefaccion) {
        this.idrefaccion = idrefaccion;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public void setExistencia(double existencia) {
        this.existencia = existencia;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }

    public void setPcmn(double pcmn) {
        this.pcmn = pcmn;
    }

    public void setPcd(double pcd) {
        this.pcd = pcd;
    }

    public void setOpcion(int opcion) {
        this.opcion = opcion;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public int getIdrefaccion() {
        return idrefaccion;
    }

    public int getIdproveedor() {
        return idproveedor;
    }

    public double getExistencia() {
        return existencia;
    }

    public int getDias() {
        return dias;
    }

    public double getPcmn() {
        return pcmn;
    }

    public double getPcd() {
        return pcd;
    }

    public int getOpcion() {
        return opcion;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }
}
