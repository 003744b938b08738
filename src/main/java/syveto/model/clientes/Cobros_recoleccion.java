/*
 * Holds one record keyed by idoficina, idcliente and idoficinacliente, with an amount, a personnel
 * id and separate Date fields for the modification date and time. It has no lookups, only setters
 * and getters, and the getters map each null String to "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Se crea la clase cobros recolección para las funciones del catalogo de
 * cobros recolección.
 */
public class Cobros_recoleccion implements GenericModel {
    // ATRIBUTOS
    private String idoficina;
    private int idcliente;
    private String idoficinacliente;
    private double importe;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Cobros_recoleccion() {}

    /**
     * Fills the three key fields, idoficina, idcliente and idoficinacliente; importe stays 0.0,
     * idpersonal 0 and both dates null.
     */
    public Cobros_recoleccion(
            String idoficina,
            int idcliente,
            String idoficinacliente
    ) {
        this();
        this.idoficina = idoficina;
        this.idcliente = idcliente;
        this.idoficinacliente = idoficinacliente;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdoficinacliente(String idoficinacliente) {
        this.idoficinacliente = idoficinacliente;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * Returns "" instead of null, so an unset office compares equal to an empty one.
     */
    public String getIdoficina() {
        if(this.idoficina == null){
            return "";
        }
        return idoficina;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public String getIdoficinacliente() {
        if(this.idoficinacliente == null){
            return "";
        }
        return idoficinacliente;
    }

    public double getImporte() {
        return importe;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    /**
     * Stored apart from fechamod, so a caller that needs the full moment must read both fields.
     */
    public Date getHoramod() {
        return horamod;
    }
}
