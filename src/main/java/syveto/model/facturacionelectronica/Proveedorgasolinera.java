/*
 * Pairs an int idproveedor with an int idgasolinera and holds nothing else.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Proveedorgasolinera implements GenericModel{

    public Proveedorgasolinera()
    {
        // Constructor defecto
    }
    
    /**
     * new Proveedorgasolinera(4, 11) reads back 4 and 11; the default constructor leaves both at
     * 0, and no check rejects zero or negative ids.
     */
    public Proveedorgasolinera(int idproveedor,int idgasolinera)
    {
        this();
        this.idproveedor=idproveedor;
        this.idgasolinera=idgasolinera;
    }

    public void setIdproveedor(int idproveedor) {this.idproveedor=idproveedor;}
    public void setIdgasolinera(int idgasolinera) {this.idgasolinera=idgasolinera;}

    public int getIdproveedor() {return idproveedor;}
    public int getIdgasolinera() {return idgasolinera;}
    // Atributos
    private int idproveedor;
    private int idgasolinera;
}
