package syveto.model.monitoreo;

import syveto.core.GenericModel;

/**
 * Plain data holder with no checks on any field. valor reads as 0.0 until setValor runs.
 */
public class Periodosancion implements GenericModel {

    
    //Atributos de la clase
    private int idsancion;
    private int tipo;
    private double valor;


    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Periodosancion() {

    }


    /**
     * 
     * @param idsancion
     * @param tipo 
     */

    public Periodosancion(int idsancion,int tipo) {
        // Argument order is idsancion then tipo. Both are int, so swapping them still compiles.
        this();
        this.idsancion = idsancion;
        this.tipo = tipo;
    }

    
    //setters y getters
    /**
     * 
     * @param idsancion
     */
    public void setIdsancion(int idsancion) {
        this.idsancion = idsancion;
    }

    /**
     * 
     * @param tipo
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * 
     * @param valor
     */
    public void setValor(double valor) {
        this.valor = valor;
    }
    






    

    /**
     * 
     * @return idsancion
     */
    public int getIdsancion() {
        return this.idsancion;
    }


    /**
     * 
     * @return tipo
     */
    public int getTipo() {
        return this.tipo;
    }


     /**
     * @return valor
     */
    public double getValor() {
        // Stored and returned as a double without rounding.
        return this.valor;
    }


    
    

}
