/*
 * Holds an int clave with a nombre string, a refineria string and an int zona.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Tar implements GenericModel{

    public Tar()
    {
        // Constructor defecto
    }
    
    /**
     * Sets only clave; new Tar(8) reads nombre and refineria as "" and zona as 0 until they are
     * set.
     */
    public Tar(int clave)
    {
        this();
        this.clave=clave;
    }

    public void setClave(int clave) {this.clave=clave;}
    public void setNombre(String nombre) {this.nombre=nombre;}
    /**
     * refineria is free text rather than an id, and it is not checked against any list.
     */
    public void setRefineria(String refineria) {this.refineria=refineria;}
    public void setZona(int zona) {this.zona=zona;}

    public int getClave() {return clave;}
    public String getNombre() {if(nombre==null) return "";return nombre;}
    public String getRefineria() {if(refineria==null) return "";return refineria;}
    public int getZona() {return zona;}
    // Atributos
    private int clave;
    private String nombre;
    private String refineria;
    private int zona;
}
