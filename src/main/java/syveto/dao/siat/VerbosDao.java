/*
 * Reads and writes rows of the siat.verbos table through JDBC. Each public method opens its own
 * connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the result set, statement and connection in its finally block. SQL errors
 * are logged together with the rendered query and turned into -1 or null instead of being thrown;
 * only getEntityFromRS and getMapFromRS let exceptions out. The lastQuery field is shared by every
 * call, so getLastQuery reports the text written by whichever call touched it most recently.
 * findBy with a JoinBuilder builds one ModelMap per row by handing later joins to other DAOs
 * through getMapFromRS.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Verbos;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class VerbosDao implements GenericDao<Verbos> {

    /**
     * Supplies a new Connection for each call, opened against the server name below; every method
     * closes it before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent statement with its parameter values filled in, for
     * logging and for getLastQuery. Most methods reset it to "" at the start, so a failed call
     * does not leave an older query here.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.verbos";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.verbos";
    private static final String FIND_BY_ID = "SELECT * FROM siat.verbos WHERE idverbo = ? ";
    /**
     * Having no column list, the values bind by position in the table's declared column order. The
     * first value is null so the database can supply the key that create reads back through
     * getGeneratedKeys.
     */
    private static final String INSERT = "INSERT INTO siat.verbos VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.verbos WHERE idverbo = ? ";
    /**
     * The five SET values come first and idverbo comes last to match the WHERE; edit binds them in
     * this same order.
     */
    private static final String UPDATE = "UPDATE siat.verbos SET nombre = ?, idpersonal = ?, estatus = ?, fecha = ?, hora = ? WHERE idverbo = ?";

    @Inject
    public VerbosDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Verbos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // Builds a java.sql.Date from the milliseconds of the model's date. A null date is
            // passed on as null, so the column gets SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // lastQuery is rendered before execution so that the log in the catch block shows the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Verbos obj) {
        lastQuery = "";
        Verbos original = find(obj);
        if (original != null) {
            Verbos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdverbo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so this test passes even when zero rows
                // matched. In that case lastQuery is replaced by the shorter diff-only statement,
                // which is "" when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Verbos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdverbo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Verbos find(Verbos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdverbo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método que, utilizando un CriteriaBuilder, un JoinBuilder y un ResultSet
     * arma una lista de objetos ModelMap.
     *
     * @param cb arma la parte del WHERE de la consulta; puede ser nulo.
     * @param jb JoinBuilder.
     * @return List<ModelMap> con todos los datos relacionados entre sí; lista
     * vacía si jb es nulo y null si ocurre un error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returns before lastQuery is reset, so getLastQuery still reports the previous call.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carries bound values. Criteria without
                // values is appended as it stands, so its text must bring its own leading keyword
                // or spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at 1, so the order of values
                    // must follow the order of the ? marks in the prepared criteria.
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
                // Each row is mapped from column index 1 with a fresh iterator over the join list.
                // The first join therefore always names this table's alias, and the rest are
                // resolved through the recursion.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Verbos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Verbos o = null;
        List<Verbos> list = new ArrayList<Verbos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Verbos> findAll() {
        // Null criteria takes the branch that prepares the bare SELECT with no WHERE, so every row
        // is returned.
        return this.findBy(null);
    }

    /**
     * Método que ejecuta una query que regrese el número de registros.
     *
     * @param cb CriteriaBuilder que arma la parte final de una query.
     * @param query query que regrese el número de registros haciendo Join
     * con otras tablas ó no, dependiendo de lo que se requiera.
     * @return int con el número de registros del query, o -1 si ocurre un
     * error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the counting SELECT; criteria is appended under the same WHERE rule as findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query yields no row; only a SQL error gives -1.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table with GET_COUNT; any criteria narrows it through the same
        // WHERE rule.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Verbos getEntityFromRS(ResultSet rs) throws SQLException {
        Verbos o = null;
        if (rs != null) {
            o = new Verbos();
            o.setIdverbo(rs.getInt("idverbo"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    /**
     * Método recursivo que se manda llamar para obtener los objetos con base a
     * la cantidad de recursos (JOINS) que el programador requiriera; cada join
     * siguiente se delega a su propio Dao.
     *
     * @param rs ResultSet.
     * @param index Index del ResultSet.
     * @param join Iterator de List Join.
     * @param actual Join actual, o null para tomar el siguiente del iterador.
     * @return Map que, en general, contendrá la información total de un objeto
     * que tuviera relaciones con otras clases y estas con otras más.
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Verbos o = null;
        // A null rs or iterator makes the method return null, and findBy skips such rows.
        if (rs != null && join != null) {
            String alias = null;
            // When the previous DAO in the chain passes its Join as actual, that alias names this
            // table. At the start of the chain, actual is null and the next join from the iterator
            // is used instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Verbos();
            // Columns are read by alias-qualified labels, for example "v.idverbo" for alias v, so
            // the SELECT built by the JoinBuilder must expose columns under those labels.
            o.setIdverbo(rs.getInt(alias + ".idverbo"));
            // index moves forward once for each of the six columns read, for example from 1 to 7,
            // and is passed on to the next DAO. The reads here use labels and do not depend on it.
            ++index;
            o.setNombre(rs.getString(alias + ".nombre"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setHora(rs.getTime(alias + ".hora"));
            ++index;
            // If more joins remain, the next Join's DAO class is obtained from the injector and
            // given the same iterator, so each DAO uses up its own join. The map comes back from
            // the end of the chain and each level adds its model on the return path. With no join
            // left, this level creates the empty map itself.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Stores this row's Verbos under its alias, so the map ends up holding one model for
            // each alias that this call and the DAOs it called added.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for the log only, an UPDATE that lists just the columns whose values differ between
     * before and after, with the values rendered in. For example, if only nombre changed, it
     * yields "UPDATE siat.verbos SET nombre = ? WHERE idverbo = ?" rendered with the new name and
     * the id.
     */
    private String getShortUpdate(Verbos before, Verbos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.verbos SET ";
        if(before.getIdverbo() != after.getIdverbo())
        {
            temp += "idverbo = ?, ";
            lista.add(after.getIdverbo());
        }
        if(!before.getNombre().equals(after.getNombre()))
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The else branch catches the remaining null case, a stored null and a new non-null
        // date. When both are null, the references are equal and nothing is added; when both are
        // equal non-null dates, neither of them is null, so nothing is added either.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else
        {
            if(before.getFecha() != after.getFecha())
            {
                if(before.getFecha() == null || after.getFecha() == null)
                {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }
        // Follows the same null handling as fecha, applied to hora.
        if(before.getHora() != null && !before.getHora().equals(after.getHora()))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else
        {
            if(before.getHora() != after.getHora())
            {
                if(before.getHora() == null || after.getHora() == null)
                {
                    temp += "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        }
        // When no column differed, the text is still the bare prefix, and "" is returned so that
        // edit clears lastQuery.
        if(!temp.equals("UPDATE siat.verbos SET "))
        {
            // Removes the trailing ", " left by the last column that was appended.
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idverbo = ?";
            lista.add(after.getIdverbo()); //Esto sirve para el final de la query, para el WHERE
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }        
    }
}
