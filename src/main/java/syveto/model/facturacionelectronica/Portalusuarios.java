/*
 * Holds one portal user's id, usuario, password, rol, admin and status values, each stored by its
 * setter and returned by its getter with no checks between them.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

/**
 * Every String getter in this class returns an empty string instead of null.
 */
public class Portalusuarios implements GenericModel {

    /**
     * id and rol are long while admin and status are int; all four read 0 until set, so 0 stands
     * both for unset and for a real stored 0.
     */
    private long id;
    private String usuario;
    private String password;
    private long rol;
    private int admin;
    private int status;

    public Portalusuarios() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * The string is stored exactly as passed; the class applies no transformation to any of its
     * values.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setRol(long rol) {
        this.rol = rol;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getUsuario() {
        if(usuario == null){
            return "";
        }
        return usuario;
    }

    public String getPassword() {
        if(password == null){
            return "";
        }
        return password;
    }

    public long getRol() {
        return rol;
    }

    public int getAdmin() {
        return admin;
    }

    public int getStatus() {
        return status;
    }

}

