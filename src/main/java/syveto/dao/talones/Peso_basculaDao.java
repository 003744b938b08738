/*
 * Reads and writes rows of the talones.peso_bascula table, where a row is identified by the three
 * columns remision, noren and idoficina. The database methods each get a connection from
 * persistencia for the injected server name, bind parameters in a fixed order, store the SQL text
 * with its values filled in into lastQuery, and close the statement, result set and connection in
 * finally. On SQLException they log lastQuery and return -1 or null instead of throwing. edit
 * first loads the stored row through find, and if the update succeeds it replaces lastQuery with
 * an UPDATE listing only the columns that changed. The join variant of findBy builds one ModelMap
 * per row by chaining getMapFromRS across the DAOs named in the join list.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Peso_bascula;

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

/**
 * Generic DAO for Peso_bascula; find, edit and remove only read the three key fields of the object
 * they are given to select the row.
 */
public class Peso_basculaDao implements GenericDao<Peso_bascula> {

    /**
     * Source of connections; connect(server) is called once per database method and the connection
     * is closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect; it comes from the value bound as "Server23".
     */
    protected String server;
    /**
     * Filled-in SQL of the latest call, overwritten by each call that touches it, so read it right
     * after the call you care about; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.peso_bascula";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.peso_bascula";
    /**
     * Placeholders are bound in the order remision, noren, idoficina by find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.peso_bascula WHERE remision = ? AND noren = ? AND idoficina = ? ";
    /**
     * No column list, so the twelve values in create must follow the table's own column order:
     * remision, noren, bultos, idempaque, pesotonelada, largo, alto, ancho, idoficina, idpersonal,
     * fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.peso_bascula VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.peso_bascula WHERE remision = ? AND noren = ? AND idoficina = ? ";
    /**
     * Nine non-key columns first, then the three key columns in the WHERE clause; the key itself
     * cannot be changed through this statement.
     */
    private static final String UPDATE = "UPDATE talones.peso_bascula SET bultos = ?, idempaque = ?, pesotonelada = ?, largo = ?, alto = ?, ancho = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE remision = ? AND noren = ? AND idoficina = ?";

    /**
     * Constructed by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public Peso_basculaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, or
     * -1 after an SQLException.
     */
    @Override
    public long create(Peso_bascula o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setString(i++, o.getRemision());
            pp.setInt(i++, o.getNoren());
            pp.setInt(i++, o.getBultos());
            pp.setInt(i++, o.getIdempaque());
            pp.setDouble(i++, o.getPesotonelada());
            pp.setDouble(i++, o.getLargo());
            pp.setDouble(i++, o.getAlto());
            pp.setDouble(i++, o.getAncho());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod binds SQL NULL; otherwise the date's milliseconds are wrapped in
            // java.sql.Date. horamod is handled the same way with java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Built before executing so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;           
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, because the try block returns on success.
        return -1;
    }

    /**
     * Returns the number of rows updated, or -1 when no stored row matches the key, when find
     * itself fails, or on an SQLException.
     */
    @Override
    public int edit(Peso_bascula obj) {
        lastQuery = "";
        Peso_bascula o = null;
        // find also resets and rewrites lastQuery; edit overwrites it again below.
        Peso_bascula original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getBultos());
                pp.setInt(i++, o.getIdempaque());
                pp.setDouble(i++, o.getPesotonelada());
                pp.setDouble(i++, o.getLargo());
                pp.setDouble(i++, o.getAlto());
                pp.setDouble(i++, o.getAncho());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

                pp.setString(i++, o.getRemision());
                pp.setInt(i++, o.getNoren());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count for an UPDATE, so after a
                // successful run lastQuery becomes the diff text, e.g. only bultos changed from 5
                // to 7 gives the filled-in form of "UPDATE talones.peso_bascula SET bultos = ?
                // WHERE remision = ? AND noren = ? AND idoficina = ?"; if nothing changed it
                // becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Returns the number of rows deleted, 0 when the key matches nothing, or -1 after an
     * SQLException.
     */
    @Override
    public int remove(Peso_bascula o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getRemision());
            pp.setInt(i++, o.getNoren());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up by the key fields of o and returns a new object built from the first row, or null
     * when there is no row or an SQLException occurs.
     */
    @Override
    public Peso_bascula find(Peso_bascula o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getRemision());
            pp.setInt(i++, o.getNoren());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be advanced before getEntityFromRS reads columns.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
            
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row; a null jb gives an empty list without connecting, and any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is, so any keyword it needs must already be in that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound by position starting at 1, matching the order of
                        // placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator, so the first Join in the list supplies
                // this table's alias and the remaining joins are handed to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Peso_bascula> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Peso_bascula o;
        List<Peso_bascula> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
        } finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Peso_bascula> findAll() {
        // A null criteria selects every row with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones.peso_bascula that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
     * than the JVM clock; returns null if no row comes back or on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");            
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;            
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by unqualified column names, so the caller must already have called
     * next; primitive getters such as getInt return 0 for SQL NULL. A null result set yields null.
     */
    @Override
    public Peso_bascula getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Peso_bascula o = null;
        if (rs != null) 
        {
            o = new Peso_bascula();
            o.setRemision(rs.getString("remision"));
            o.setNoren(rs.getInt("noren"));
            o.setBultos(rs.getInt("bultos"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setPesotonelada(rs.getDouble("pesotonelada"));
            o.setLargo(rs.getDouble("largo"));
            o.setAlto(rs.getDouble("alto"));
            o.setAncho(rs.getDouble("ancho"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row, then recurses into the DAO of the next Join
     * so one ModelMap collects every joined model under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Peso_bascula o;
        if (rs != null && join != null) {
            String alias = null;
            // On a recursive call the caller passes the Join it consumed; on the first call from
            // findBy the alias is taken from the iterator's first entry.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Peso_bascula();
            
            // Columns are read by labels of the form alias.column, so the join SQL must expose
            // them under such labels in the result set.
            o.setRemision(rs.getString(alias + ".remision"));
            // index is advanced once per column read, so after the twelve columns a call that
            // began at 1 passes 13 to the next DAO, although the reads here go by label rather
            // than position.
            index++;

            o.setNoren(rs.getInt(alias + ".noren"));
            index++;

            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;

            o.setIdempaque(rs.getInt(alias + ".idempaque"));
            index++;

            o.setPesotonelada(rs.getDouble(alias + ".pesotonelada"));
            index++;

            o.setLargo(rs.getDouble(alias + ".largo"));
            index++;

            o.setAlto(rs.getDouble(alias + ".alto"));
            index++;

            o.setAncho(rs.getDouble(alias + ".ancho"));
            index++;

            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                // Every Join after the first must name a DAO class, otherwise the recursion stops
                // with this RuntimeException, which findBy logs and turns into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is fetched from the Guice injector and receives the same iterator, so
                // the list is walked once, in order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The innermost call creates the map, and each level adds its model on the way
                // back out of the recursion.
                mc = new ModelMap(new HashMap<>()); //mc debe tener un map vacío antes de agregar el modelo.
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new object, filled in with the new values, for logging in lastQuery; it is not executed.
     */
    private String getShortUpdate(Peso_bascula before, Peso_bascula after) throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.peso_bascula SET ";
        
            // before was loaded with after's key, so the key comparisons normally find no
            // difference and these columns are usually left out.
            if (!before.getRemision().equals(after.getRemision()))
            {
                temp += "remision = ?, ";
                lista.add(after.getRemision());
            }
            if (before.getNoren()!= after.getNoren())
            {
                temp += "noren = ?, ";
                lista.add(after.getNoren());
            }
            if (before.getBultos()!= after.getBultos())
            {
                temp += "bultos = ?, ";
                lista.add(after.getBultos());
            }
            if (before.getIdempaque()!= after.getIdempaque())
            {
                temp += "idempaque = ?, ";
                lista.add(after.getIdempaque());
            }
            
            if (before.getPesotonelada() != after.getPesotonelada())
            {
                temp += "pesotonelada = ?, ";
                lista.add(after.getPesotonelada());
            }
            if (before.getLargo() != after.getLargo())
            {
                temp += "largo = ?, ";
                lista.add(after.getLargo());
            }
            if (before.getAlto() != after.getAlto())
            {
                temp += "alto = ?, ";
                lista.add(after.getAlto());
            }
            if (before.getAncho() != after.getAncho())
            {
                temp += "ancho = ?, ";
                lista.add(after.getAncho());
            }
            
            if (!before.getIdoficina().equals(after.getIdoficina()))
            {
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
            
            if (before.getIdpersonal() != after.getIdpersonal() )
            {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            // The first branch covers a non-null stored date that differs, including a new value
            // of null; the else branch covers a null stored date with a non-null new one. Two
            // nulls skip both branches.
            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
            {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            // Same null handling as fechamod: stored null with new non-null goes to the else
            // branch, and both null adds nothing.
            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
            {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
                
                
        // At least one column was added, so the trailing ", " is cut off and the WHERE clause is
        // bound with the new object's key values.
        if (!temp.equals("UPDATE talones.peso_bascula SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE remision = ? "
                    + "AND noren = ? "
                    + "AND idoficina = ?";
            lista.add(after.getRemision());
            lista.add(after.getNoren());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No field changed; edit then stores this empty string in lastQuery.
        return "";
    }
}
