package syveto.model.camiones;

/**
 * Clase Objeto de Gastos de Efectivo
 */
public class Gastosefectivo implements syveto.core.GenericModel{
    /**
     * Declaracion de variables
     */
    //Atributos propios
    private int idorigen;
    private int iddestino;
    private int idtipounidad;
    /**
     * Importe starts at 0.0 and is set only through setImporte.
     */
    private double importe;

    /**
     * Constructor de la clase
     */
    public Gastosefectivo(){
    
    }

    /**
     * Constructor de la clase Gastos
     */
    public Gastosefectivo(int idorigen, int iddestino, int idtipounidad){
        // This constructor leaves importe at 0.0 until setImporte is called.
        this();
        this.idorigen = idorigen;
        this.iddestino = iddestino;
        this.idtipounidad = idtipounidad;
    }
    /**
     * Setters de la clase
     */
    public void setIdorigen(int idorigen){
        this.idorigen = idorigen;
    }

    public void setIddestino(int iddestino){
        this.iddestino = iddestino;
    }

    public void setIdtipounidad(int idtipounidad){
        this.idtipounidad = idtipounidad;
    }

    /**
     * Any double is accepted, including negatives; amounts carry binary rounding.
     */
    public void setImporte(double importe){
        this.importe = importe;
    }

    /**
     * Getters de la clase
     */
    public int getIdorigen(){
        return this.idorigen;
    }

    public int getIddestino(){
        return this.iddestino;
    }

    public int getIdtipounidad(){
        return this.idtipounidad;
    }

    public double getImporte(){
        return this.importe;
    }

    
}//Fin clase
