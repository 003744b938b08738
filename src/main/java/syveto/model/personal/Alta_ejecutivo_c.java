/*
 * Mutable data holder for GenericModel code with the same fields as Alta_ejecutivo, except that
 * the name is stored as the String nombre_ejecutivo. The three String getters map null to an empty
 * string, while the Date and numeric getters return values as stored.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Alta_ejecutivo_c implements GenericModel {
    private int id_ejecutivo;
    private String nombre_ejecutivo;
    private String email;
    private int marca_corta;
    private long marca_larga;
    private String id_oficina;
    private int id_personal;
    private Date fecha_mod;
    private int estatus;

    public Alta_ejecutivo_c () {    }

    /**
     * Sets only id_ejecutivo. The three Strings read as empty, the numbers as 0 and fecha_mod as
     * null until set.
     */
    public Alta_ejecutivo_c (int id_ejecutivo) {
        this();
        this.id_ejecutivo = id_ejecutivo;
    }

    public void setId_ejecutivo (int id_ejecutivo) {
        this.id_ejecutivo = id_ejecutivo;
    }

    public void setNombre_ejecutivo (String nombre_ejecutivo) {
        this.nombre_ejecutivo = nombre_ejecutivo;
    }

    public void setEmail (String email) {
        this.email = email;
    }

    public void setMarca_corta (int marca_corta) {
        this.marca_corta = marca_corta;
    }

    public void setMarca_larga (long marca_larga) {
        this.marca_larga = marca_larga;
    }

    public void setId_oficina (String id_oficina) {
        this.id_oficina = id_oficina;
    }

    public void setId_personal (int id_personal) {
        this.id_personal = id_personal;
    }

    /**
     * The caller's Date object is kept as is, not copied, so later changes to it show through
     * getFecha_mod.
     */
    public void setFecha_mod (Date fecha_mod) {
        this.fecha_mod = fecha_mod;
    }

    public void setEstatus (int estatus) {
        this.estatus = estatus;
    }

    public int getId_ejecutivo () {
        return id_ejecutivo;
    }

    public String getNombre_ejecutivo () {
        // Returns an empty string rather than null, so a name that was never set and an empty name
        // cannot be told apart.
        if(nombre_ejecutivo==null)
            return "";

        return nombre_ejecutivo;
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
