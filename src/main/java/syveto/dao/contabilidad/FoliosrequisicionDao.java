/*
 * Reads and writes rows of contabilidad.foliosrequisicion, whose rows are keyed by the pair
 * idfolio plus iddepto. Each database method takes its own connection from persistencia for the
 * injected server name, runs one prepared statement and closes everything in its finally block.
 * The shared state is lastQuery: most methods clear it, then store the SQL with its parameters
 * filled in, which is used for error logging and can be read through getLastQuery. SQL errors are
 * logged and turned into -1 or null instead of being thrown. getMapFromRS lets join queries build
 * a map of models by passing one shared join iterator through other DAOs obtained from Guice.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Foliosrequisicion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FoliosrequisicionDao implements GenericDao <Foliosrequisicion> 
{

    /**
     * Source of connections; connect(server) is called once per database operation, so no
     * connection is held between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its values inlined; each call overwrites it, and edit
     * may leave it as "" when no column changed.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.foliosrequisicion";
    private final static String FIND_BY_BASE = "SELECT * FROM contabilidad.foliosrequisicion";
    private final static String FIND_BY_ID = "SELECT * FROM contabilidad.foliosrequisicion " +
                           "WHERE idfolio = ? AND iddepto = ? ";
    /**
     * No column list is given, so the three values must be bound in the table's column order,
     * which create does as idfolio, iddepto, folio.
     */
    private final static String INSERT = "INSERT INTO contabilidad.foliosrequisicion " +
                           "VALUES (?,?,?)";
    private final static String DELETE = "DELETE FROM contabilidad.foliosrequisicion " +
                           "WHERE idfolio = ? AND iddepto = ? ";
    /**
     * Only folio is changed; both key columns sit in the WHERE clause, so this statement can never
     * move a row to a new key.
     */
    private final static String UPDATE = "UPDATE contabilidad.foliosrequisicion SET folio = ? " +
                           "WHERE idfolio = ? AND iddepto = ?";


    @Inject
    public FoliosrequisicionDao(Persistencia persistencia,
                                @Named("Server13") String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text stored by the last call on this instance, or "" if that call
     * cleared it and failed before storing one.
     */
    public String getLastQuery() 
    {
        return lastQuery;
    }

    /**
     * Binds the three fields in INSERT order and returns the affected-row count from
     * executeUpdate, widened to long; -1 means an SQLException was logged.
     */
    @Override
    public long create(Foliosrequisicion o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getIddepto());
            pp.setString(i++, o.getFolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace() );
            return -1;
        } 
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Valida que exista el registro recibido para edicion, si no existe
     * regresa -1.
     * Despues actualiza todos sus campos excepto su llave.
     * @param obj
     * @return numero de registros afectados, 0 si no se modifico, -1 en error
     */
    @Override
    public int edit(Foliosrequisicion obj) 
    {
        // find runs first on its own connection and also resets lastQuery; a missing row and a
        // failed lookup both lead to -1 without any update being attempted.
        lastQuery = "";
        Foliosrequisicion original = find(obj);
        if(original != null) 
        {
            Foliosrequisicion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows UPDATE: the new folio fills the SET placeholder, then the
                // key fills the WHERE placeholders.
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getIddepto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by the shorter statement naming
                // only the changed columns, which is "" when nothing differed.
                if(key >= 0) 
                    lastQuery = getShortUpdate(original, o);
                return key;
            } 
            catch (SQLException ex) 
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                     Thread.currentThread().getStackTrace() );
                return -1;
            } 
            finally 
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else 
        {
            return -1;
        }
    }

    /**
     * Deletes by the composite key and returns the number of rows removed, 0 when no row matched,
     * -1 after a logged error.
     */
    @Override
    public int remove(Foliosrequisicion o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getIddepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace() );
            return -1;
        } 
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of o are read; a new entity is built from the first matching row, and
     * null is returned both when no row matches and when an error occurs.
     */
    @Override
    public Foliosrequisicion find(Foliosrequisicion o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getIddepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            // Reassigning the parameter leaves the caller's object unchanged; the result is a
            // separate instance.
            o = getEntityFromRS(rs);
            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace() );
            return null;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder and maps each row into a ModelMap; a null
     * JoinBuilder gives an empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            // With no criteria the join SQL runs as is; with bound values " WHERE " is inserted;
            // otherwise the criteria text is appended directly, so any separating space or keyword
            // must come from that text.
            if(cb == null) 
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) 
            {
                if(cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        // Values are bound positionally from 1 in list order, so the list must
                        // match the order of the "?" marks in the criteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else 
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else 
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // A fresh iterator is taken for each row so the mapping restarts from the first
                // join every time; a ModelMap per row is collected.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
        } 
        catch (Exception ex) 
        {
            // Any exception, including a missing DAO class for a join, is logged and turns the
            // whole result into null, unlike the empty list returned when no rows match.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same statement building as the join variant but on FIND_BY_BASE; returns an empty list when
     * nothing matches and null after an SQLException.
     */
    @Override
    public List<Foliosrequisicion> findBy(CriteriaBuilder cb) 
    {
        lastQuery = "";
        Foliosrequisicion o = null;
        List<Foliosrequisicion> list = new ArrayList<Foliosrequisicion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            if(cb == null) 
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) 
            {
                if(cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else 
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else 
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) 
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace() );
            return null;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Foliosrequisicion> findAll() 
    {
        // Null criteria take the branch that runs FIND_BY_BASE with no filter, returning every
        // row.
        return findBy(null);
    }

    /**
     * query is the SQL prefix the criteria are appended to; for example getCount(cb) with values
     * [5] and criteria "idfolio = ?" runs "SELECT COUNT(*) FROM contabilidad.foliosrequisicion
     * WHERE idfolio = ?" with 5 bound.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;
        Connection conn = persistencia.connect(server);
        try 
        {
            if(cb == null) 
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) 
            {
                if(cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else 
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else 
                lastQuery = query;

            rs = ps.executeQuery();
            // rows stays 0 if no row comes back; -1 is kept for errors, so a caller can tell an
            // empty count from a failure.
            if (rs.next()) 
                rows = rs.getInt(1);
            return rows;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace() );
            return -1;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
         return getCount(null);
    }

    /**
     * Reads the time from the database server, not from the JVM clock; the Timestamp is returned
     * as a Date, and lastQuery is left unchanged.
     */
    @Override
    public Date getCurrentDate() 
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace() );
            return null;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on by unqualified column names, so the caller must have
     * called next(); null is returned only when rs itself is null.
     */
    @Override
    public Foliosrequisicion getEntityFromRS(ResultSet rs) 
        throws SQLException 
    {
        Foliosrequisicion o = null;
        if (rs != null) 
        {
            o = new Foliosrequisicion();
            o.setIdfolio(rs.getInt("idfolio"));
            o.setIddepto(rs.getString("iddepto"));
            o.setFolio(rs.getString("folio"));
            return o;
        } 
        return null;
    }
    
    /**
     * Reads columns by alias-qualified labels, for example "f.idfolio" when the alias is "f", then
     * hands the same iterator to the next join's DAO so each recursion level uses up one join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException 
    {

	ModelMap mc = null;
	Foliosrequisicion o = null;
	if (rs != null && join != null) 
        {
            String alias = null;
            // 1. Obtener el alias del modelo actual
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) 
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            // 2. Armar el objeto del modelo actual
            o = new Foliosrequisicion();
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            // index goes up by one per column read, three in total, and is passed on to the child
            // DAO; the reads here use labels, not index.
            index++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            
            // 3. Poner el modelo actual junto con todos sus hijos en un mapa generico
            // mapa que se regresará.
            // 3.1 Verificar si hay hijos que revisar, si es asi recurrir esta misma
            // funcion para esos hijos
            if(join.hasNext()) 
            {
                Join j = join.next();
                // Obtener el DAO que se usara para revisar los datos de los hijos,
                // si es nulo no se puede continuar.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 

                // Recuperar el DAO a partir de guice.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // LLamar recursivamente a la funcion
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else // caso recursivo base
                mc = new ModelMap(new HashMap<String, Object>());
            // 4. Agregar el modelo actual al resultado.
            mc.addModel(alias, o);
        }
	return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields that differ between before and after;
     * before's iddepto and folio must be non-null because equals is called on them.
     */
    private String getShortUpdate(Foliosrequisicion before, 
                                  Foliosrequisicion after) 
        throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<Object>();

	String temp = "UPDATE contabilidad.foliosrequisicion SET ";
	if(before.getIdfolio() != after.getIdfolio()) 
        {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
	}
	if(!before.getIddepto().equals(after.getIddepto())) 
        {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
	}
	// Example: folio "A1" before and "A2" after with the same key gives "UPDATE
	// contabilidad.foliosrequisicion SET folio = ? WHERE idfolio = ? AND iddepto = ?" with values
	// ["A2", idfolio, iddepto].
	if(!before.getFolio().equals(after.getFolio())) 
        {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
	}

	// The text still equals the bare prefix only when no field was appended; otherwise the
	// trailing ", " is cut off by removing two characters.
	if(!temp.equals("UPDATE contabilidad.foliosrequisicion SET ")) 
        {
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE idfolio = ? AND iddepto = ?";
            lista.add(after.getIdfolio());
            lista.add(after.getIddepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	// An empty string signals that the row did not change, and edit stores it as lastQuery.
	return "";
    }

}
