/*
 * Holds a nombre and valor pair of strings under an int idparametro, reading unset strings as "".
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Parametros implements GenericModel{

    public Parametros()
    {
        // Constructor defecto
    }
    
    public Parametros(int idparametro)
    {
        this();
        this.idparametro=idparametro;
    }

    public void setIdparametro(int idparametro) {this.idparametro=idparametro;}
    public void setNombre(String nombre) {this.nombre=nombre;}
    /**
     * valor is kept as raw text, so any numeric meaning must be parsed by the caller;
     * setValor(null) makes getValor return "".
     */
    public void setValor(String valor) {this.valor=valor;}

    public int getIdparametro() {return idparametro;}
    public String getNombre() {if(nombre==null) return "";return nombre;}
    public String getValor() {if(valor==null) return "";return valor;}
    // Atributos
    private int idparametro;
    private String nombre;
    private String valor;
}
