/*
 * Holds an int idzona, the text fields idoficina and nombre, an int idpersonal and two Date fields
 * (fechamod, horamod) as a GenericModel, with one setter and one getter per field and no
 * validation or computation. Values set through the setters or the id constructor come back
 * unchanged, except that the two String getters turn null into an empty string.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Zonasdeinfluencia_tyc implements GenericModel {
    // Campos
    private int idzona;
    private String idoficina;
    private String nombre;
    private int idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;

    // Constructores
    public Zonasdeinfluencia_tyc() {
    }

    /**
     * Chains to the no-argument constructor, then sets only idzona, so idoficina, nombre and both
     * dates stay null and idpersonal stays 0.
     */
    public Zonasdeinfluencia_tyc(int idzona) {
        this();
        this.idzona = idzona;
    }

    // Setters
    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    // Getters
    public int getIdzona() {
        return idzona;
    }

    public String getIdoficina() {
        if(this.idoficina == null)
            return "";

        return idoficina;
    }

    public String getNombre() {
        if(this.nombre == null)
            return "";

        return nombre;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
