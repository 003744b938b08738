/*
 * Holds two int ids, idgasolinera and idgasolinera_relacion, as a GenericModel with plain getters
 * and setters and no checks on either value.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Gasolinera_relacion implements GenericModel{

    public Gasolinera_relacion()
    {
        // Constructor defecto
    }
    
    /**
     * Sets both ids, so new Gasolinera_relacion(5, 9) reads back 5 and 9; the default constructor
     * leaves both at 0.
     */
    public Gasolinera_relacion(int idgasolinera,int idgasolinera_relacion)
    {
        this();
        this.idgasolinera=idgasolinera;
        this.idgasolinera_relacion=idgasolinera_relacion;
    }

    public void setIdgasolinera(int idgasolinera) {this.idgasolinera=idgasolinera;}
    public void setIdgasolinera_relacion(int idgasolinera_relacion) {this.idgasolinera_relacion=idgasolinera_relacion;}

    public int getIdgasolinera() {return idgasolinera;}
    public int getIdgasolinera_relacion() {return idgasolinera_relacion;}
    // Atributos
    private int idgasolinera;
    private int idgasolinera_relacion;
}
