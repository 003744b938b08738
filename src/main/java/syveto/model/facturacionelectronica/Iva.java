/*
 * Holds an int idiva, an int valor and an int estatus behind plain accessors; all three read as 0
 * until set.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Iva implements GenericModel{

    public Iva()
    {
        // Constructor defecto
    }
    
    public Iva(int idiva)
    {
        this();
        this.idiva=idiva;
    }

    public void setIdiva(int idiva) {this.idiva=idiva;}
    /**
     * valor is an int, so a fractional value cannot be stored here; setValor(16) reads back
     * exactly 16.
     */
    public void setValor(int valor) {this.valor=valor;}
    public void setEstatus(int estatus) {this.estatus=estatus;}

    public int getIdiva() {return idiva;}
    public int getValor() {return valor;}
    public int getEstatus() {return estatus;}
    // Atributos
    private int idiva;
    private int valor;
    private int estatus;
}
