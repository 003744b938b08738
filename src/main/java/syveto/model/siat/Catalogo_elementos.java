/*
 * Represents one record made of an int key id_catalogo_elementos, a nombre_elemento string, int
 * tipo and estatus codes, the int idpersonal and two Date values. Each field has its own setter
 * and getter, so fields can be set in any order. getNombre_elemento is the only getter with logic;
 * it maps null to an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_elementos implements GenericModel {
    private int id_catalogo_elementos;
    private String nombre_elemento;
    private int tipo;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    
    public Catalogo_elementos() {}
    
    public Catalogo_elementos(int id_catalogo_elementos) {
        this();
        this.id_catalogo_elementos=id_catalogo_elementos;
    }
    
    public void setId_catalogo_elementos(int id_catalogo_elementos) {
        this.id_catalogo_elementos=id_catalogo_elementos;
    }
    
    public void setNombre_elemento(String nombre_elemento) {
        this.nombre_elemento=nombre_elemento;
    }
    
    /**
     * tipo is stored as any int, and no set of allowed values is enforced here.
     */
    public void setTipo(int tipo) {
        this.tipo=tipo;
    }
    
    public void setEstatus(int estatus) {
        this.estatus=estatus;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal=idpersonal;
    }
    
    public void setFecha(Date fecha) {
        this.fecha=fecha;
    }
    
    public void setHora(Date hora) {
        this.hora=hora;
    }
    
    public int getId_catalogo_elementos() {
        return id_catalogo_elementos;
    }
    
    public String getNombre_elemento() {
        if(nombre_elemento==null) {
            return "";
        }
        
        return nombre_elemento;
    }
    
    public int getTipo() {
        return tipo;
    }
    
    public int getEstatus() {
        return estatus;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
    
    /**
     * Returns null when unset, unlike getNombre_elemento, which returns "".
     */
    public Date getFecha() {
        return fecha;
    }
    
    public Date getHora() {
        return hora;
    }

}
