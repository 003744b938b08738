/*
 * Reads and writes rows of the camiones.negacionesrequerimientos table over plain JDBC, mapping
 * each row to a Negacionesrequerimientos entity. Each public data method opens its own connection
 * through persistencia.connect(server), runs one prepared statement and closes the statement,
 * result set and connection in its finally block. The instance field lastQuery holds the rendered
 * SQL of the most recent call so callers can read it afterwards, and the catch blocks log it.
 * Errors are logged and reported as -1 or null instead of being thrown. For joined queries,
 * getMapFromRS passes one shared Join iterator from DAO to DAO, and each DAO maps its own alias
 * into a single ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Negacionesrequerimientos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class NegacionesrequerimientosDao implements GenericDao<Negacionesrequerimientos>{

        //variables generales
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call; it is injected from the
     * binding named "Server13".
     */
    protected String server;
    /**
     * Every data method except getCurrentDate overwrites this field, so it only describes the
     * latest call made on this instance.
     */
    protected String lastQuery = "";
    
    //querys
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.negacionesrequerimientos";
    /**
     * The findBy methods append " WHERE " plus the prepared criteria to this base, or append the
     * criteria directly when there are no values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.negacionesrequerimientos";
    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.negacionesrequerimientos WHERE idnegacion = ? ";
    
    /**
     * There is no column list, so the six values bound in create (idnegacion, descripcion,
     * estatus, idpersonal, fechamod, horamod) must follow the table's column order.
     */
    private static final String INSERT = "INSERT "
                    + "INTO camiones.negacionesrequerimientos "
                    + "VALUES (?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.negacionesrequerimientos WHERE idnegacion = ? ";

    /**
     * idnegacion is the sixth placeholder, so edit binds it after the five data columns.
     */
    private static final String UPDATE = "UPDATE camiones.negacionesrequerimientos "
                + "SET "
                + "descripcion = ?, "
                + "estatus = ?, "
                + "idpersonal = ?, "
                + "fechamod = ?, "
                + "horamod = ? "
                + "WHERE idnegacion = ?";
    
    /**
     * Guice supplies both arguments; server selects which database persistencia connects to.
     */
    @Inject
    public NegacionesrequerimientosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text built by DBUtils.getQueryFromprepareStatement from the statement and its
     * bound values, or the short update after a successful edit.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The caller supplies idnegacion. The result is the affected-row count from executeUpdate, not
     * a generated key, and it is -1 when an SQLException is logged.
     */
    @Override
    public long create(Negacionesrequerimientos o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdnegacion());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // getTime keeps the instant when converting java.util.Date to java.sql.Date, and a
            // null date is passed to pp.setDate as null.
            pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()):null);
            
            pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()):null);
            
            // lastQuery is rendered before execution so the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
                            
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row first with find, which also resets lastQuery and uses its own
     * connection. If no row has obj's idnegacion, it returns -1 without updating. After the
     * update, lastQuery becomes the short form from getShortUpdate. For example, if only estatus
     * changed from 1 to 2, lastQuery becomes the UPDATE with "SET estatus = ? WHERE idnegacion =
     * ?" rendered with 2 and the id.
     */
    @Override
    public int edit(Negacionesrequerimientos obj) {
        lastQuery = "";
        //Obtenemos una copia del objeto a editar para despues compararlo con el original
        Negacionesrequerimientos original = find(obj);

        //Validamos que exista el objeto a editar
        if(original != null)
        {
            // o refers to the same object as obj, not a copy; original is the separate snapshot
            // that the comparison uses.
            Negacionesrequerimientos o = obj;
                
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;			
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());

                pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()):null);

                pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()):null);

                // The id goes last to fill the WHERE placeholder that follows the five SET
                // placeholders.
                pp.setInt(i++, o.getIdnegacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                //si key indica que no hubo algun error obtenemos el UPDATE corto.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only getIdnegacion is read from o. The result is the number of deleted rows, 0 when no row
     * matches and -1 on error.
     */
    @Override
    public int remove(Negacionesrequerimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdnegacion());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the id of o is used. A match yields a new entity built from the first row, while the
     * caller's object is left untouched; no match or an error yields null.
     */
    @Override
    public Negacionesrequerimientos find(Negacionesrequerimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdnegacion());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * jb.toString() supplies the SELECT and join text. A null jb returns an empty list before
     * lastQuery is reset or a connection is opened, while an error returns null, so callers can
     * tell the two apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) 
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else 
            {
                // " WHERE " is added only when there are values to bind; otherwise the criteria
                // text is appended with no separator.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) 
            {
                if( cb.getValuesList() != null)
                {
                    // Values are bound in list order to placeholders 1..n, so the order of values
                    // in cb must match the order of "?" in its prepared criteria.
                    for(Object value : cb.getValuesList())                    
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator and index 1, so every row walks the same alias
                // chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } 
        catch(Exception ex)
        {
            // Exception is caught, not just SQLException, because getMapFromRS can also throw
            // reflection exceptions and a RuntimeException for a join without a DAO.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Works like the join variant, but over FIND_BY_BASE and producing entities through
     * getEntityFromRS. A null cb selects every row.
     */
    @Override
    public List<Negacionesrequerimientos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Negacionesrequerimientos o = null;
        List<Negacionesrequerimientos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) 
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else 
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) 
            {
                if( cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())                    
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Negacionesrequerimientos> findAll() {		
        // A null criteria makes findBy run FIND_BY_BASE unchanged.
        return findBy(null);
    }

    /**
     * query is the base counting SELECT, and criteria are appended the same way as in findBy. The
     * count is read from column 1 of the first row: 0 if no row comes back, -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) 
            {
                ps = conn.prepareStatement(query);
            }
            else 
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) 
            {
                if( cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())                    
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query+ cb.getPreparedCriteria();
            }
            else
                lastQuery = query;

            rs = ps.executeQuery();
            if (rs.next()) 
                rows = rs.getInt(1);
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;    }

    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        // Counts over the table's own GET_COUNT statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock,
     * not the JVM's. The Timestamp is returned as a java.util.Date, and null is returned on error.
     * lastQuery is left unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() 
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        final String GET_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(GET_CURRENT_DATE);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_CURRENT_DATE, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }

    /**
     * Reads the row the cursor is on by plain column name, so the caller must already have called
     * rs.next(). A null rs gives null.
     */
    @Override
    public Negacionesrequerimientos getEntityFromRS(ResultSet rs) throws SQLException 
    {        
        Negacionesrequerimientos o = null;
        if (rs != null){
                    
            o = new Negacionesrequerimientos();

            // getInt returns 0 for an SQL NULL under JDBC, so null integer columns become 0 in the
            // entity.
            o.setIdnegacion(rs.getInt("idnegacion"));
                    
            o.setDescripcion(rs.getString("descripcion"));
                    
            o.setEstatus(rs.getInt("estatus"));
                    
            o.setIdpersonal(rs.getInt("idpersonal"));
                    
            o.setFechamod(rs.getDate("fechamod"));
                    
            o.setHoramod(rs.getTime("horamod"));
                        
        }
        else
            return null;
        
        return o;
    }

    /**
     * Maps one row of a joined query recursively. The alias comes from actual when this DAO is
     * reached through a join, or otherwise from the first Join taken off the iterator. Example
     * with joins [a, b]: this DAO reads "a.idnegacion" and the other columns, takes b, and calls
     * b's DAO with the same iterator. That DAO finds no further join, creates the ModelMap and
     * adds b, and on return this DAO adds a. A null rs or iterator returns null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Negacionesrequerimientos o = null;

        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else
            {
                if(join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Negacionesrequerimientos();

            // Columns are read by the label alias + "." + column, so the join SQL must expose
            // labels in that form.
            o.setIdnegacion(rs.getInt(alias + "."+"idnegacion"));
            // index counts the columns consumed. Starting from 1, it is 7 after these six fields
            // when it is handed to the next DAO.
            index++;                
                    
            o.setDescripcion(rs.getString(alias + "."+"descripcion"));
            index++;                
                    
            o.setEstatus(rs.getInt(alias + "."+"estatus"));
            index++;                
                    
            o.setIdpersonal(rs.getInt(alias + "."+"idpersonal"));
            index++;                
                    
            o.setFechamod(rs.getDate(alias + "."+"fechamod"));
            index++;                
                    
            o.setHoramod(rs.getTime(alias + "."+"horamod"));
            index++;                
            
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The next DAO is obtained from the Guice injector by class and receives the same
                // iterator, so it continues the chain from where this DAO stopped.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

                //recursivo
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());

            //agregamos al map
            mc.addModel(alias, o);
        }            

        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * then renders it with those values for lastQuery. It returns "" when nothing changed.
     */
    private String getShortUpdate(Negacionesrequerimientos before, Negacionesrequerimientos after) throws SQLException
    {       
        
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE camiones.negacionesrequerimientos SET ";
        //agregamos los valores que se cambiaron al query
        if(before.getIdnegacion() != after.getIdnegacion()){
            temp += "idnegacion = ?, ";
            lista.add(after.getIdnegacion());
        }
        // descripcion is compared with equals called on before's value.
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // This branch handles a non-null before value compared with equals. The else branch
        // catches a change from null to a value, for example before null and after set; when both
        // are null neither branch adds the column.
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // horamod uses the same two-branch null handling as fechamod.
        if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }


        //Si temp es igual a UPDATE camiones.negacionesrequerimientos SET entonces no cambio ningun dato
        if(!temp.equals("UPDATE camiones.negacionesrequerimientos SET "))
        {
            //eliminamos la úlltima coma y agregamos el "WHERE keys"
            temp = temp.substring(0, temp.length()-2);
            // Drops the trailing ", " (two characters) from the last SET entry before the WHERE is
            // added.
            temp += " WHERE " + "idnegacion = ?";
            // The id is appended after the changed values so it fills the final WHERE placeholder.
            lista.add(after.getIdnegacion());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
