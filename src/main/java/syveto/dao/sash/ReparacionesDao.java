/*
 * Reads and writes rows of the sash.reparaciones table as Reparaciones objects over plain JDBC.
 * Each database method opens its own connection through persistencia.connect(server), prepares one
 * statement, stores a readable rendering of the SQL in lastQuery and closes the result set,
 * statement and connection in its finally block. SQL errors are logged with lastQuery and reported
 * as -1 or null instead of being thrown. The join variant of findBy hands each row to
 * getMapFromRS, which walks the JoinBuilder's joins and delegates to each joined table's DAO so
 * that one row becomes a ModelMap keyed by alias. edit reads the stored row first so that
 * lastQuery can list only the columns that changed.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Reparaciones;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class ReparacionesDao implements GenericDao<Reparaciones> { 

    /**
     * Connection source; each method asks it for a fresh connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected under "Server13" and passed to every connect call.
     */
    protected String server;
    private final static String GET_COUNT = "SELECT COUNT(*) FROM sash.reparaciones";
    private final static String FIND_BY_BASE = "SELECT * FROM sash.reparaciones";
    private final static String FIND_BY_ID = "SELECT * FROM sash.reparaciones WHERE "
        + "idhistorico = ? ";
    /**
     * The leading null leaves idhistorico to the database, and the five placeholders follow the
     * table's column order, so create must bind them in exactly that order.
     */
    private final static String INSERT = "INSERT INTO sash.reparaciones VALUES " 
      + "(null,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM sash.reparaciones WHERE "
        + "idhistorico = ? ";
    private final static String UPDATE = "UPDATE sash.reparaciones SET "
        + "idequipo = ?, observaciones = ?, idpersonal = ?, fechamod = ?, "
        + "horamod = ? WHERE idhistorico = ?";
    /**
     * Rendered SQL of the most recent call on this instance, with parameters filled in, used in
     * log messages and exposed by getLastQuery; most methods reset it to "" first, but
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    @Inject
    public ReparacionesDao(Persistencia persistencia, @Named("Server13")String server) {
     this.persistencia = persistencia;
     this.server = server;
    }

    public String getLastQuery(){
     return lastQuery;
    }

    @Override
    public long create (Reparaciones o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(INSERT , Statement.RETURN_GENERATED_KEYS);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdequipo());
        pp.setString(i++, o.getObservaciones());
        pp.setInt(i++, o.getIdpersonal());
        // Converts the stored millisecond value to java.sql.Date, and binds a null date as null
        // instead of calling getTime on it.
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

        // key starts as the affected-row count, for example 1, and is replaced only if a generated
        // key row comes back.
        long key = ps.executeUpdate();
        rs = ps.getGeneratedKeys();
        if(rs.next()){
          key = rs.getLong(1);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }

    @Override
    public int edit (Reparaciones obj) {
      lastQuery = "";
      // find also resets lastQuery, and its null return covers both a missing row and a failed
      // lookup.
      Reparaciones original = find(obj);
      if(original != null){
        Reparaciones o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(UPDATE);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt(i++, o.getIdequipo());
          pp.setString(i++, o.getObservaciones());
          pp.setInt(i++, o.getIdpersonal());
          pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
          pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
          // idhistorico is bound last because it fills the WHERE placeholder after the five SET
          // values.
          pp.setInt(i++, o.getIdhistorico());

          lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

          int key = ps.executeUpdate();
          // On success lastQuery is replaced by the diff against the stored row; if no field
          // changed it becomes "", not the full UPDATE.
          if(key >= 0){
            //Acualizacion de log
            lastQuery = getShortUpdate(original, o);
          }
          return key;
        } catch (SQLException ex) {
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
          return -1;
        }finally {
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
        }
      } else {
        return -1;
      }
    }

    @Override
    public int remove (Reparaciones o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(DELETE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
            pp.setInt(i++, o.getIdhistorico());

        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

        int key = ps.executeUpdate();
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      }finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }

    @Override
    public Reparaciones find (Reparaciones o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(FIND_BY_ID);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
            pp.setInt(i++, o.getIdhistorico());

        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

        rs = ps.executeQuery();
        if (rs.next()) {
          o = getEntityFromRS(rs);
          return o;
        } else {
          return null;
        }
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return null;
      } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
      }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      if(jb == null){
        return new ArrayList<>();
      }
      lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        if(cb == null){
          ps = conn.prepareStatement(jb.toString());
        }else{
          if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
          } else {
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
          }
        }
        int i = 1;

        if(cb != null){
          if(cb.getValuesList() != null){
            // Values are bound in list order, so their order must match the placeholders in
            // getPreparedCriteria.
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
            // Each row gets a fresh iterator over the join list starting at index 1, so the first
            // join supplies the alias under which this table's columns are read.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
                list.add(mm);
            }
        }
        return list;
      } catch (Exception ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        // Any exception, including the RuntimeException raised for a join without a DAO class,
        // yields null rather than a partial list.
        return null;
      } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
      }
    }

    @Override
    public List<Reparaciones> findBy (CriteriaBuilder cb) {
      lastQuery = "";
      Reparaciones o = null;
      List<Reparaciones> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        if(cb == null){
          ps = conn.prepareStatement(FIND_BY_BASE);
        }else{
          if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
          } else {
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
          }
        }
        int i = 1;

        if(cb != null){
          if(cb.getValuesList() != null){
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
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return null;
      } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
      }
    }

    public List<Reparaciones> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = persistencia.connect(server);
      try {
        if(cb == null){
          ps = conn.prepareStatement(query);
        }else{
          if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
            ps = conn.prepareStatement(query  + " WHERE " + cb.getPreparedCriteria());
          } else {
            ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
          }
        }
        int i = 1;

        if(cb != null){
          if(cb.getValuesList() != null){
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

    public int getCount(CriteriaBuilder cb) {
      return getCount(cb, GET_COUNT);
    }

    public int getCount(){
      return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
        rs = ps.executeQuery();
        if (rs.next()) {
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } else {
            return null;
        }
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
        return null;
      } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
      }
    }

    /**
     * Reads the current row by unqualified column name, so the caller must already have called
     * rs.next() and the query must expose the table's own column names; a null result set yields
     * null.
     */
    public Reparaciones getEntityFromRS(ResultSet rs) throws SQLException{
      Reparaciones o = null;
      if(rs != null){
        o = new Reparaciones();
                o.setIdhistorico(rs.getInt("idhistorico"));
                o.setIdequipo(rs.getInt("idequipo"));
                o.setObservaciones(rs.getString("observaciones"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
        return o;
      } else {
        return null;
      }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      ModelMap mc = null;
            Reparaciones o = null;
            if (rs != null && join != null) {
                String alias = null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Reparaciones();
                o.setIdhistorico(rs.getInt(alias +".idhistorico"));
                    // index counts the six columns read, so a chain starting at 1 hands 7 to the
                    // next DAO, although the columns here are read by label.
                    index++;
                    o.setIdequipo(rs.getInt(alias +".idequipo"));
                    index++;
                    o.setObservaciones(rs.getString(alias +".observaciones"));
                    index++;
                    o.setIdpersonal(rs.getInt(alias +".idpersonal"));
                    index++;
                    o.setFechamod(rs.getDate(alias +".fechamod"));
                    index++;
                    o.setHoramod(rs.getTime(alias +".horamod"));
                    index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        // A join without a DAO class cannot be read, so the chain is stopped
                        // instead of continuing with a null class.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    mc = new ModelMap(new HashMap<>());
                }
                mc.addModel(alias, o);
            }
            return mc;
    }

    /**
     * Builds an UPDATE that names only the fields that differ between the stored row and the new
     * values, rendered with those values for logging; returns "" when nothing differs.
     */
    private String getShortUpdate(Reparaciones before, Reparaciones after) throws SQLException{
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE sash.reparaciones SET ";
            if(before.getIdhistorico()!=after.getIdhistorico()){
          temp = temp + "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
      }
            if(before.getIdequipo()!=after.getIdequipo()){
          temp = temp + "idequipo = ?, ";
            lista.add(after.getIdequipo());
      }
            // Objects.equals treats two null observaciones as unchanged and a null on one side
            // only as a change.
            if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
          temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
      }
            if(before.getIdpersonal()!=after.getIdpersonal()){
          temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
      }
            // The first branch catches a set date that changed or was cleared; the else-if catches
            // a null date that was set. Both null counts as no change.
            if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
          temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
      } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
          temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
      }
            if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
          temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
      } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
          temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
      }
      // The prefix is unchanged only when no column was added. If only observaciones changed, the
      // result is "UPDATE sash.reparaciones SET observaciones = ? WHERE idhistorico = ?" with both
      // values filled in.
      if(!temp.equals("UPDATE sash.reparaciones SET ")){
        // Drops the ", " left after the last SET entry before the WHERE clause is appended.
        temp = temp.substring(0, temp.length()-2);
        temp = temp + " WHERE idhistorico = ?";
        lista.add(after.getIdhistorico());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
      } else {
        return "";
      }
    }
}
