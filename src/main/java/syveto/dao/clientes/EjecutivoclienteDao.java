/*
 * Reads and writes rows of the clientes.ejecutivocliente table, whose rows are identified by
 * idpersonal, idcliente and idofcliente together. Each data method opens its own connection for
 * the injected server name, prepares one statement, binds values and closes the result set,
 * statement and connection in finally. Before running, most methods store the statement with its
 * values filled in as lastQuery, which the error log and getLastQuery read. Errors are logged and
 * reported as -1 or null rather than thrown. edit calls find first and afterwards replaces
 * lastQuery with an UPDATE listing only the changed columns, while the join variant of findBy
 * chains getMapFromRS through the DAO of each join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Ejecutivocliente;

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

public class EjecutivoclienteDao implements GenericDao<Ejecutivocliente> {

    protected Persistencia persistencia;
    /**
     * Holds only the text of the latest call; each data method except getCurrentDate resets it to
     * "" first, so a failure before binding logs an empty query.
     */
    protected String lastQuery = "";
    /**
     * Server name injected under "Server13" and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Used as the base by getCount(cb), which appends the criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.ejecutivocliente";
    /**
     * Has no WHERE so that findBy can append either a bare criteria text or " WHERE " plus
     * criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.ejecutivocliente";
    private static final String FIND_BY_ID = "SELECT "
            + "* FROM clientes.ejecutivocliente"
            + " WHERE idpersonal = ? AND idcliente = ? AND idofcliente = ? ";
    /**
     * Has no column list, so the seven values must follow the table's column order; create binds
     * idpersonal, idcliente, idofcliente, idoficina, permiso, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.ejecutivocliente VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.ejecutivocliente WHERE idpersonal = ? AND idcliente = ? AND idofcliente = ? ";
    /**
     * Only the four non-key columns are in SET; the key columns appear in WHERE alone, so edit can
     * never change a row's key.
     */
    private static final String UPDATE = "UPDATE clientes.ejecutivocliente SET idoficina = ?, permiso = ?, fechamod = ?, horamod = ? "
            + "WHERE idpersonal = ? AND idcliente = ? AND idofcliente = ?";

    @Inject
    public EjecutivoclienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Devuelve el último query ejecutado, con sus parámetros ya sustituidos,
     * útil para depuración.
     *
     * @return cadena con el último query ejecutado
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, or
     * -1 when an SQLException is caught.
     */
    @Override
    public long create(Ejecutivocliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdofcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getPermiso());
            // The java.util.Date held by the entity is converted through getTime; a null fechamod
            // or horamod is passed on as null instead of being dereferenced.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            // Set before executing so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the table when find gives null, which happens both when no row
     * has these keys and when find itself failed.
     */
    @Override
    public int edit(Ejecutivocliente obj) {
        lastQuery = "";
        // Only the three key fields of obj are used for the lookup, on a separate connection that
        // find closes before this method opens its own.
        Ejecutivocliente original = find(obj);
        if (original == null) {
            return -1;
        }
        Ejecutivocliente o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            
            // The four SET values are bound first and the three key values last, matching the
            // placeholder order in UPDATE.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getPermiso());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdofcliente());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();

            // executeUpdate does not return a negative count, so this runs after every completed
            // update, even one that matched 0 rows, and leaves lastQuery as "" when no column
            // differs from the stored row.
            if (key >= 0) {
                lastQuery = getShortUpdate(original,o);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Deletes by key only; returns the number of rows deleted (0 when none matched) or -1 on an
     * SQLException.
     */
    @Override
    public int remove(Ejecutivocliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdofcliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns a new entity built from the first matching row, or null both when no row matches and
     * on an SQLException; the argument is not modified, since reassigning o only changes the local
     * variable.
     */
    @Override
    public Ejecutivocliente find(Ejecutivocliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdofcliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null JoinBuilder gives an empty list without any database access; any exception, including
     * the RuntimeException thrown by getMapFromRS, gives null.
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
        Connection conn = this.persistencia.connect(server);
        
         try {
            // With no criteria the join SQL runs as is; with criteria but no values the criteria
            // text is appended directly without WHERE; otherwise " WHERE " is inserted before it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so the list must match the
                    // order of the ? marks in the criteria text.
                    for (Object value : cb.getValuesList()) {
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
                // A fresh iterator is taken for each row so that mapping always starts from the
                // first join, with the column index starting at 1.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }

    /**
     * Builds the statement on FIND_BY_BASE with the same three cases as the join variant; returns
     * null on an SQLException and an empty list when no rows match.
     */
    @Override
    public List<Ejecutivocliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ejecutivocliente o = null;
        List<Ejecutivocliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException sqle) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, sqle, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so every row of the table is read without a filter.
     */
    @Override
    public List<Ejecutivocliente> findAll() {
        return findBy(null);
    }

    /**
     * query is the caller's base SELECT, extended by the criteria in the same way as findBy; the
     * result is column 1 of the first row, 0 when no row comes back, or -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException sqle) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, sqle, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own current timestamp and returns it as a java.util.Date, or null
     * if no row or an error occurs; lastQuery is not touched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on by unqualified column names and never calls next, so
     * the caller must have positioned the cursor; by JDBC rules a SQL NULL in an int column comes
     * back as 0.
     */
    @Override
    public Ejecutivocliente getEntityFromRS(ResultSet rs) throws SQLException {
        Ejecutivocliente o = null;
        if (rs != null) {
            o = new Ejecutivocliente();
			
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdofcliente(rs.getString("idofcliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setPermiso(rs.getInt("permiso"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Fills one entity from columns labelled alias.column, then hands the same result set and
     * iterator to the DAO of the next join; the last DAO in the chain creates an empty ModelMap
     * and each level adds its model under its alias on the way back. With joins a then b, this
     * call takes a, reads a.* columns, the DAO for b reads b.*, finds no more joins, creates the
     * map and adds b, and then a is added here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws 
            SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ejecutivocliente o = null;
        
        if (rs != null && join != null) {
            // actual is given when another DAO called this one; otherwise the first join is
            // consumed here. If actual is null and the iterator is empty, alias stays null and the
            // labels become "null.idpersonal" and so on.
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Ejecutivocliente();
			
            // index is advanced once per column, from 1 to 8 for this entity, and passed on to the
            // next DAO, while the reads here use labels rather than index.
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
			o.setIdofcliente(rs.getString(alias + ".idofcliente"));
            index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
			o.setPermiso(rs.getInt(alias + ".permiso"));
            index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
                        
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops the mapping; the join variant of findBy catches
                // this and returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the stored row (before) with the requested values (after), lists only the differing
     * columns with their new values, and adds a WHERE on after's keys. The result is text for
     * lastQuery and is never executed.
     */
    private String getShortUpdate(Ejecutivocliente before, Ejecutivocliente after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();        
        String temp = "UPDATE clientes.ejecutivocliente SET ";
            
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // equals is called on the stored values, so a NULL idofcliente or idoficina read from the
        // database raises a NullPointerException, which edit does not catch.
        if(!before.getIdofcliente().equals(after.getIdofcliente())){
            temp += "idofcliente = ?, ";
            lista.add(after.getIdofcliente());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getPermiso() != after.getPermiso()){
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a stored null with a new value set. Example: before null and
        // after set skips the first branch, and the second sees that they differ and that one is
        // null, so fechamod is listed.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as for fechamod.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // If any column was added, the trailing ", " is removed and the key WHERE is appended.
        // Example: only permiso changed gives "UPDATE clientes.ejecutivocliente SET permiso = ?
        // WHERE idpersonal = ? AND idcliente = ? AND idofcliente = ?" with four values; with no
        // change the result is "".
        if(!temp.equals("UPDATE clientes.ejecutivocliente SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idcliente = ? AND idofcliente = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdcliente());
            lista.add(after.getIdofcliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
}
