/*
 * Holds one warehouse row as a mutable bean implementing GenericModel, filled through its setters
 * and read through its getters, with no validation or derived values. The String getters turn an
 * unset (null) nombre, cuentaalmacen or cuentaingresos into an empty string, so callers can use
 * them without a null check. The Date getters return whatever reference was stored, null included,
 * and ints that were never set read as 0.
 */
package syveto.model.siad;

import syveto.core.GenericModel;

import java.util.Date;

public class Almacen implements GenericModel {
    
    private int idalmacen;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private int idtaller;
    private String cuentaalmacen;
    private String cuentaingresos;

    public Almacen() {
    }

    /**
     * Sets only idalmacen. The other ints stay 0 and the Strings and Dates stay null, which the
     * String getters later report as empty strings.
     */
    public Almacen(int idalmacen) {
        this();
        this.idalmacen = idalmacen;
    }

    public void setIdalmacen(int idalmacen) {
        this.idalmacen = idalmacen;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public void setIdtaller(int idtaller) {
        this.idtaller = idtaller;
    }

    public void setCuentaalmacen(String cuentaalmacen) {
        this.cuentaalmacen = cuentaalmacen;
    }

    public void setCuentaingresos(String cuentaingresos) {
        this.cuentaingresos = cuentaingresos;
    }

    public int getIdalmacen() {
        return idalmacen;
    }

    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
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

    public int getIdtaller() {
        return idtaller;
    }

    /**
     * Like nombre, both account fields come back as "" rather than null when they were never set.
     */
    public String getCuentaalmacen() {
        if(cuentaalmacen == null){
            return "";
        }
        return cuentaalmacen;
    }

    public String getCuentaingresos() {
        if(cuentaingresos == null){
            return "";
        }
        return cuentaingresos;
    }
}
