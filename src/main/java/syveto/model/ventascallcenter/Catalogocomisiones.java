/*
 * Holds one comision catalog entry: an int id, a nombrecomision, a porcentaje kept as text and an
 * int valor, each set and read without checks.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Catalogocomisiones implements GenericModel
{
    private int idcomision;   
    private String nombrecomision;   
    /**
     * porcentaje is a String, so any text is accepted; no code here parses it or relates it to
     * valor.
     */
    private String porcentaje;   
    private int valor;   

    public Catalogocomisiones()
    {
    }

    public Catalogocomisiones(int idcomision)
    {
        this();
        this.idcomision = idcomision;
    }    

    public void setIdcomision(int idcomision)
    {
        this.idcomision = idcomision;
    }

    public void setNombrecomision(String nombrecomision)
    {
        this.nombrecomision = nombrecomision;
    }

    public void setPorcentaje(String porcentaje)
    {
        this.porcentaje = porcentaje;
    }

    public void setValor(int valor)
    {
        this.valor = valor;
    }

    public int getIdcomision()
    {
        return idcomision;
    }

    public String getNombrecomision()
    {
        if (nombrecomision == null)
            return "";
        else        
            return nombrecomision;
    }

    /**
     * Returns "" in place of null, so callers that parse this text always get a non-null string,
     * which may be empty.
     */
    public String getPorcentaje()
    {
        if (porcentaje == null)
            return "";
        else        
            return porcentaje;
    }

    public int getValor()
    {
        return valor;
    }
}
