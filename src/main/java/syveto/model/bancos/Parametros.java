package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Modelo: Parametros - Parametro de configuracion (nombre y valor)
 */
public class Parametros implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private int idparametro;
    private String nombre;
    private String valor;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public Parametros()
    {
        //Constructor por default
    }
    
    /**
     * Sets only idparametro. nombre and valor stay null and read as "" until set.
     */
    public Parametros(int idparametro)
    {
        this();
        this.idparametro = idparametro;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setIdparametro(int idparametro)
    {
        this.idparametro = idparametro;
    }
    
    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }
    
    public void setValor(String valor)
    {
        this.valor = valor;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public int getIdparametro()
    {
        return this.idparametro;
    }
    
    public String getNombre()
    {
        if(this.nombre == null)
            return "";
        else
            return this.nombre;
    }
    
    public String getValor()
    {
        // A missing valor comes back as "". A caller that parses it, for example with
        // Integer.parseInt, gets a NumberFormatException rather than a null.
        if(this.valor == null)
            return "";
        else
            return this.valor;
    }
    /* </editor-fold> */
}
