package syveto.model.monitoreo;

import syveto.core.GenericModel;

/**
 * A name/value pair whose value is always text. getNombre and getValor never return null.
 */
public class Parametros implements GenericModel {

    
    //Atributos de la clase
    private int IdParametro;
    private String Nombre;
    private String Valor;

    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Parametros() {

    }


    /**
     * Constructor con argumentos
     * @param IdParametro 
     */

    public Parametros(int IdParametro) {
        this();
        this.IdParametro = IdParametro;
    }

    
    //setters y getters
    /**
     * @param IdParametro
     */
    public void setIdParametro(int IdParametro) {
        this.IdParametro = IdParametro;
    }

    /**
     * @param Nombre
     */
    public void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    /**
     * @param Valor
     */
    public void setValor(String Valor) {
        this.Valor = Valor;
    }
    


    /**
     * 
     * @return IdParametro
     */
    public int getIdParametro() {
        return this.IdParametro;
    }


     /**
     * @return Nombre
     */
    public String getNombre() {
        if (this.Nombre == null) {
            return "";
        }
        return this.Nombre;
    }

    /**
     * @return Valor
     */
    public String getValor() {
        // An unset Valor comes back as "", so callers parsing it as a number, for example with
        // Integer.parseInt, get a NumberFormatException rather than a null.
        if (this.Valor == null) {
            return "";
        }
        return this.Valor;
    }
  

}
