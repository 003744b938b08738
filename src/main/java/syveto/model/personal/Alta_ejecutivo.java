/*
 * Mutable data holder for GenericModel code with int ids and flags, a long marca_larga, two
 * Strings and one Date. Setters assign unchecked and getters return values as stored, with email
 * and id_oficina mapped from null to an empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Alta_ejecutivo implements GenericModel {
    private int id_ejecutivo;
    private int id_nombre_ejecutivo;
    private String email;
    private int marca_corta;
    private long marca_larga;
    private String id_oficina;
    private int id_personal;
    private Date fecha_mod;
    private int estatus;

    public Alta_ejecutivo () {    }

    /**
     * Sets only id_ejecutivo. The other numbers start at 0, email and id_oficina read as empty
     * strings, and fecha_mod reads null.
     */
    public Alta_ejecutivo (int id_ejecutivo) {
        this();
        this.id_ejecutivo = id_ejecutivo;
    }

    public void setId_ejecutivo (int id_ejecutivo) {
        this.id_ejecutivo = id_ejecutivo;
    }

    /**
     * id_nombre_ejecutivo is an int here, whereas Alta_ejecutivo_c keeps nombre_ejecutivo as a
     * String. Otherwise the two classes hold the same fields.
     */
    public void setId_nombre_ejecutivo (int id_nombre_ejecutivo) {
        this.id_nombre_ejecutivo = id_nombre_ejecutivo;
    }

    public void setEmail (String email) {
        this.email = email;
    }

    public void setMarca_corta (int marca_corta) {
        this.marca_corta = marca_corta;
    }

    /**
     * marca_larga is a long while marca_corta is an int, so values beyond the int range fit only
     * in marca_larga.
     */
    public void setMarca_larga (long marca_larga) {
        this.marca_larga = marca_larga;
    }

    public void setId_oficina (String id_oficina) {
        this.id_oficina = id_oficina;
    }

    public void setId_personal (int id_personal) {
        this.id_personal = id_personal;
    }

    public void setFecha_mod (Date fecha_mod) {
        this.fecha_mod = fecha_mod;
    }

    public void setEstatus (int estatus) {
        this.estatus = estatus;
    }

    public int getId_ejecutivo () {
        return id_ejecutivo;
    }

    public int getId_nombre_ejecutivo () {
        return id_nombre_ejecutivo;
    }

    public String getEmail () {
        if(email==null)
            return "";

        return email;
    }

    public int getMarca_corta () {
        return marca_corta;
    }

    public long getMarca_larga () {
        return marca_larga;
    }

    public String getId_oficina () {
        if(id_oficina==null)
            return "";

        return id_oficina;
    }

    public int getId_personal () {
        return id_personal;
    }

    public Date getFecha_mod () {
        return fecha_mod;
    }

    public int getEstatus () {
        return estatus;
    }

}
