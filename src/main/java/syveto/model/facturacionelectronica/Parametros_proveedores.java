/*
 * Links an int idparametro to an int idproveedor with an int valor, all defaulting to 0.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Parametros_proveedores implements GenericModel{

    public Parametros_proveedores()
    {
        // Constructor defecto
    }
    
    /**
     * Sets the two ids only; new Parametros_proveedores(2, 7).getValor() is 0 until setValor runs,
     * and valor here is an int, not text.
     */
    public Parametros_proveedores(int idparametro,int idproveedor)
    {
        this();
        this.idparametro=idparametro;
        this.idproveedor=idproveedor;
    }

    public void setIdparametro(int idparametro) {this.idparametro=idparametro;}
    public void setIdproveedor(int idproveedor) {this.idproveedor=idproveedor;}
    public void setValor(int valor) {this.valor=valor;}

    public int getIdparametro() {return idparametro;}
    public int getIdproveedor() {return idproveedor;}
    public int getValor() {return valor;}
    // Atributos
    private int idparametro;
    private int idproveedor;
    private int valor;
}
