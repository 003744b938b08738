/*
 * Reads and writes rows of the th.antidoping table over JDBC: insert, update, delete, lookup by
 * id, criteria searches, counts, and mapping joined result rows into a ModelMap. Each public
 * method gets its own connection from persistencia for the injected server name, binds parameters
 * through PreparedParams or setObject, stores a rendered copy of the SQL in lastQuery, and closes
 * the result set, statement and connection in its finally block. The CRUD, search and count
 * methods log SQLExceptions and return -1 or null instead of throwing. edit calls find first and
 * then getShortUpdate to turn lastQuery into an UPDATE of only the changed columns. getMapFromRS
 * hands a shared Join iterator to the other DAOs in the join so each one fills its part of the
 * same row.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Antidoping;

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

/**
 * Implementing GenericDao lets other DAOs fetch this class through the injector and call
 * getMapFromRS on it when a join includes th.antidoping.
 */
public class AntidopingDao implements GenericDao<Antidoping> {

    /**
     * Source of connections; every query method calls connect on it, so each call uses its own
     * connection.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the "Server13" binding.
     */
    protected String server;
    /**
     * Overwritten by every query method except getCurrentDate, so it only describes the most
     * recent call on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public AntidopingDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changed-columns UPDATE from getShortUpdate, or ""
     * when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.antidoping";
    private static final String FIND_BY_BASE = "SELECT * FROM th.antidoping";
    private static final String FIND_BY_ID = "SELECT * FROM th.antidoping WHERE idantidoping = ? ";
    /**
     * There is no column list, so the 14 placeholders must follow the table's column order; the
     * leading null takes the key column so the database can generate it.
     */
    private static final String INSERT = "INSERT INTO th.antidoping VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.antidoping WHERE idantidoping = ? ";
    /**
     * 14 SET placeholders plus the id in the WHERE clause, 15 parameters in total, bound in
     * exactly this order by edit.
     */
    private static final String UPDATE = "UPDATE th.antidoping SET idpersonal = ?, estatus = ?, fechaelaboracion = ?, fechaproximo = ?, marihuana = ?, cocaina = ?, alcohol = ?, anfetaminas = ?, tensionarterialsisto = ?, tensionarterialdiast = ?, freccardiaca = ?, observaciones = ?, idpersonalcaptura = ?, hora = ? WHERE idantidoping = ?";

    /**
     * Returns the generated idantidoping. If the driver returns no generated key, it returns the
     * update count instead (for example 1), and -1 on SQLException.
     */
    @Override
    public long create(Antidoping o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order must match the INSERT column order; a swap would store values in the
            // wrong columns without any error.
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
            // bound as SQL NULL.
            pp.setDate(i++, o.getFechaelaboracion() != null ? new Date(o.getFechaelaboracion().getTime()) : null);
            pp.setDate(i++, o.getFechaproximo() != null ? new Date(o.getFechaproximo().getTime()) : null);
            pp.setInt(i++, o.getMarihuana());
            pp.setInt(i++, o.getCocaina());
            pp.setInt(i++, o.getAlcohol());
            pp.setInt(i++, o.getAnfetaminas());
            pp.setInt(i++, o.getTensionarterialsisto());
            pp.setInt(i++, o.getTensionarterialdiast());
            pp.setDouble(i++, o.getFreccardiaca());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonalcaptura());
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count and is replaced below only if a generated key comes
            // back.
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

    /**
     * Returns the number of rows updated, or -1 when the row is not found or the statement fails.
     * find runs first on its own connection and clears lastQuery, so the stored state is read
     * before the write.
     */
    @Override
    public int edit(Antidoping o) {
        lastQuery = "";
        Antidoping original = find(o);
        // A missing row skips the UPDATE entirely and falls through to return -1.
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechaelaboracion() != null ? new Date(o.getFechaelaboracion().getTime()) : null);
                pp.setDate(i++, o.getFechaproximo() != null ? new Date(o.getFechaproximo().getTime()) : null);
                pp.setInt(i++, o.getMarihuana());
                pp.setInt(i++, o.getCocaina());
                pp.setInt(i++, o.getAlcohol());
                pp.setInt(i++, o.getAnfetaminas());
                pp.setInt(i++, o.getTensionarterialsisto());
                pp.setInt(i++, o.getTensionarterialdiast());
                pp.setDouble(i++, o.getFreccardiaca());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonalcaptura());
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                // The 15th parameter is the WHERE id; the other fields are written exactly as
                // given, so the UPDATE overwrites every column.
                pp.setInt(i++, o.getIdantidoping());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so this branch replaces the full UPDATE text
                // with the diff against the row loaded by find.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // 0 means the row disappeared between find and this update.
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
     * Only idantidoping is read from the argument. Returns rows deleted (0 if none matched), or -1
     * on SQLException.
     */
    @Override
    public int remove(Antidoping o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdantidoping());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    /**
     * Uses only the id of the argument and returns a new instance built by getEntityFromRS, so the
     * caller's object is left unchanged. null means either no row or an error, and the two cannot
     * be told apart.
     */
    @Override
    public Antidoping find(Antidoping o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdantidoping());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The cursor is already on the first row here, which getEntityFromRS needs.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list without touching the database, but an error yields
     * null, so callers must handle both.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join as is, criteria with values get " WHERE
            // " inserted, and criteria with no values are appended directly, so their text must
            // carry its own leading keyword and spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so they must match the order
                    // of the ? marks in the prepared criteria.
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
                // A fresh iterator per row lets the first Join supply this DAO's alias; index
                // starts at 1 and is passed along the chain.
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

    /**
     * Same criteria handling as the join version, over SELECT * of this table only. For example,
     * if the criteria text were "idpersonal = ?" with values [5], the statement becomes "SELECT *
     * FROM th.antidoping WHERE idpersonal = ?" with 5 bound at position 1.
     */
    @Override
    public List<Antidoping> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Antidoping o = null;
        List<Antidoping> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            // An empty list means no match; null means the query failed.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With null criteria findBy runs FIND_BY_BASE unchanged, returning every row, or null on
     * error.
     */
    @Override
    public List<Antidoping> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SQL supplied by the caller, and criteria are appended by the same
     * three-way rule as findBy. Only the first column of the first row is read: 0 if there is no
     * row, -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of th.antidoping that match the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria gives a COUNT(*) over the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Uses the database server's clock, not the JVM's. lastQuery is left as it was, and errors are
     * logged with the literal SQL.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by plain column names, so the caller must have advanced it
     * with next(). getInt and getDouble turn SQL NULL into 0, so a null column is
     * indistinguishable from zero. A null rs returns null.
     */
    @Override
    public Antidoping getEntityFromRS(ResultSet rs) throws SQLException {
        Antidoping o = null;
        if (rs != null) {
            o = new Antidoping();
            o.setIdantidoping(rs.getInt("idantidoping"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaelaboracion(rs.getDate("fechaelaboracion"));
            o.setFechaproximo(rs.getDate("fechaproximo"));
            o.setMarihuana(rs.getInt("marihuana"));
            o.setCocaina(rs.getInt("cocaina"));
            o.setAlcohol(rs.getInt("alcohol"));
            o.setAnfetaminas(rs.getInt("anfetaminas"));
            o.setTensionarterialsisto(rs.getInt("tensionarterialsisto"));
            o.setTensionarterialdiast(rs.getInt("tensionarterialdiast"));
            o.setFreccardiaca(rs.getDouble("freccardiaca"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
            o.setHora(rs.getTime("hora"));

        }
        return o;
    }

    /**
     * When another DAO calls this, actual carries this table's Join; on the first call the alias
     * is taken by consuming the next Join from the iterator. Either way the iterator is left at
     * the next table in the chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Antidoping o = null;
        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Antidoping();

            // Columns are read by "alias.column" labels, not by position, so the result set must
            // expose labels in that form.
            o.setIdantidoping(rs.getInt(alias + ".idantidoping"));
            // index only counts the 15 columns consumed, so an input of 1 reaches the next DAO as
            // 16; the reads here ignore it.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechaelaboracion(rs.getDate(alias + ".fechaelaboracion"));
            index++;
            o.setFechaproximo(rs.getDate(alias + ".fechaproximo"));
            index++;
            o.setMarihuana(rs.getInt(alias + ".marihuana"));
            index++;
            o.setCocaina(rs.getInt(alias + ".cocaina"));
            index++;
            o.setAlcohol(rs.getInt(alias + ".alcohol"));
            index++;
            o.setAnfetaminas(rs.getInt(alias + ".anfetaminas"));
            index++;
            o.setTensionarterialsisto(rs.getInt(alias + ".tensionarterialsisto"));
            index++;
            o.setTensionarterialdiast(rs.getInt(alias + ".tensionarterialdiast"));
            index++;
            o.setFreccardiaca(rs.getDouble(alias + ".freccardiaca"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // Let the next joined dao fill its part of the row before adding this model
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Inside findBy(cb, jb) this is caught by the Exception handler, logged, and
                    // the whole search returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created by the injector from its class, so it gets the same kind
                // of constructor injection as this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The recursive call fills the remaining tables and returns their ModelMap, and
                // this model is then added to it. The last DAO in the chain starts with an empty
                // map.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed, used as the logged query
    private String getShortUpdate(Antidoping before, Antidoping after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.antidoping SET ";

        // before was loaded by after's id, so this clause normally does not appear.
        if (before.getIdantidoping() != after.getIdantidoping()) {
            temp += "idantidoping = ?, ";
            lista.add(after.getIdantidoping());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFechaelaboracion() != null && !before.getFechaelaboracion().equals(after.getFechaelaboracion())) {
            temp += "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        } else if (before.getFechaelaboracion() != after.getFechaelaboracion() && (before.getFechaelaboracion() == null || after.getFechaelaboracion() == null)) {
            temp += "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        }
        if (before.getFechaproximo() != null && !before.getFechaproximo().equals(after.getFechaproximo())) {
            temp += "fechaproximo = ?, ";
            lista.add(after.getFechaproximo());
        } else if (before.getFechaproximo() != after.getFechaproximo() && (before.getFechaproximo() == null || after.getFechaproximo() == null)) {
            temp += "fechaproximo = ?, ";
            lista.add(after.getFechaproximo());
        }
        if (before.getMarihuana() != after.getMarihuana()) {
            temp += "marihuana = ?, ";
            lista.add(after.getMarihuana());
        }
        if (before.getCocaina() != after.getCocaina()) {
            temp += "cocaina = ?, ";
            lista.add(after.getCocaina());
        }
        if (before.getAlcohol() != after.getAlcohol()) {
            temp += "alcohol = ?, ";
            lista.add(after.getAlcohol());
        }
        if (before.getAnfetaminas() != after.getAnfetaminas()) {
            temp += "anfetaminas = ?, ";
            lista.add(after.getAnfetaminas());
        }
        if (before.getTensionarterialsisto() != after.getTensionarterialsisto()) {
            temp += "tensionarterialsisto = ?, ";
            lista.add(after.getTensionarterialsisto());
        }
        if (before.getTensionarterialdiast() != after.getTensionarterialdiast()) {
            temp += "tensionarterialdiast = ?, ";
            lista.add(after.getTensionarterialdiast());
        }
        if (before.getFreccardiaca() != after.getFreccardiaca()) {
            temp += "freccardiaca = ?, ";
            lista.add(after.getFreccardiaca());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonalcaptura() != after.getIdpersonalcaptura()) {
            temp += "idpersonalcaptura = ?, ";
            lista.add(after.getIdpersonalcaptura());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        // Text still equal to the prefix means no column differed. Otherwise the trailing ", " is
        // cut off and the id is added as the last parameter.
        if (!temp.equals("UPDATE th.antidoping SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idantidoping = ?";
            lista.add(after.getIdantidoping());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
