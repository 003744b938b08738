/*
 * Holds the recoleccion address and contact data tied to one preventa folio. It has the same
 * layout as the entrega record, with every field suffixed rec, plus an entrequecalles field.
 * Fields are filled one by one through setters with no checks. String getters map null to "",
 * while cprec and the two ids read 0 until they are set.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Datosrecoleccioncompleto implements GenericModel
{
    /**
     * iddatosrecoleccion is the record's own id; idfoliopreventa is the link to the folio and is
     * set separately.
     */
    private int iddatosrecoleccion;   
    private int idfoliopreventa;   
    private String nombreclienterec;   
    private String callerec;   
    private String coloniarec;   
    /**
     * entrequecalles has no counterpart in Datosdeentrega; like the other Strings, it is free text
     * with no check.
     */
    private String entrequecalles;   
    private String contactorec;   
    private String ciudadrec;   
    /**
     * cprec is an int, so a code with leading zeros, such as one parsed from "01000", is stored
     * and read as 1000.
     */
    private int cprec;   
    private String numextrec;   
    private String numintrec;   
    private String estadorec;   
    /**
     * telefonorec is a String, so separators, a leading zero or a plus sign are kept as given.
     */
    private String telefonorec;   
    private String delegacionrec;   

    public Datosrecoleccioncompleto()
    {
    }

    /**
     * Sets only iddatosrecoleccion: after new Datosrecoleccioncompleto(4), getIdfoliopreventa()
     * and getCprec() return 0 and every String getter returns "".
     */
    public Datosrecoleccioncompleto(int iddatosrecoleccion)
    {
        this();
        this.iddatosrecoleccion = iddatosrecoleccion;
    }    

    public void setIddatosrecoleccion(int iddatosrecoleccion)
    {
        this.iddatosrecoleccion = iddatosrecoleccion;
    }

    public void setIdfoliopreventa(int idfoliopreventa)
    {
        this.idfoliopreventa = idfoliopreventa;
    }

    public void setNombreclienterec(String nombreclienterec)
    {
        this.nombreclienterec = nombreclienterec;
    }

    public void setCallerec(String callerec)
    {
        this.callerec = callerec;
    }

    public void setColoniarec(String coloniarec)
    {
        this.coloniarec = coloniarec;
    }

    public void setEntrequecalles(String entrequecalles)
    {
        this.entrequecalles = entrequecalles;
    }

    public void setContactorec(String contactorec)
    {
        this.contactorec = contactorec;
    }

    public void setCiudadrec(String ciudadrec)
    {
        this.ciudadrec = ciudadrec;
    }

    public void setCprec(int cprec)
    {
        this.cprec = cprec;
    }

    public void setNumextrec(String numextrec)
    {
        this.numextrec = numextrec;
    }

    public void setNumintrec(String numintrec)
    {
        this.numintrec = numintrec;
    }

    public void setEstadorec(String estadorec)
    {
        this.estadorec = estadorec;
    }

    public void setTelefonorec(String telefonorec)
    {
        this.telefonorec = telefonorec;
    }

    public void setDelegacionrec(String delegacionrec)
    {
        this.delegacionrec = delegacionrec;
    }

    public int getIddatosrecoleccion()
    {
        return iddatosrecoleccion;
    }

    public int getIdfoliopreventa()
    {
        return idfoliopreventa;
    }

    public String getNombreclienterec()
    {
        if (nombreclienterec == null)
            return "";
        else        
            return nombreclienterec;
    }

    public String getCallerec()
    {
        if (callerec == null)
            return "";
        else        
            return callerec;
    }

    public String getColoniarec()
    {
        if (coloniarec == null)
            return "";
        else        
            return coloniarec;
    }

    /**
     * Returns "" for null, so a caller joining this into an address line gets an empty part rather
     * than the text "null" that Java string concatenation would produce.
     */
    public String getEntrequecalles()
    {
        if (entrequecalles == null)
            return "";
        else        
            return entrequecalles;
    }

    public String getContactorec()
    {
        if (contactorec == null)
            return "";
        else        
            return contactorec;
    }

    public String getCiudadrec()
    {
        if (ciudadrec == null)
            return "";
        else        
            return ciudadrec;
    }

    /**
     * Returns 0 when cprec was never set.
     */
    public int getCprec()
    {
        return cprec;
    }

    public String getNumextrec()
    {
        if (numextrec == null)
            return "";
        else        
            return numextrec;
    }

    public String getNumintrec()
    {
        if (numintrec == null)
            return "";
        else        
            return numintrec;
    }

    public String getEstadorec()
    {
        if (estadorec == null)
            return "";
        else        
            return estadorec;
    }

    public String getTelefonorec()
    {
        if (telefonorec == null)
            return "";
        else        
            return telefonorec;
    }

    public String getDelegacionrec()
    {
        if (delegacionrec == null)
            return "";
        else        
            return delegacionrec;
    }
}
