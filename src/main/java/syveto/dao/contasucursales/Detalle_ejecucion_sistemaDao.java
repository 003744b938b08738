/*
 * Stores and reads rows of contasucursales.detalle_ejecucion_sistema over plain JDBC. Each row is
 * keyed by its fecha and hora columns and also carries idsistema and idpersonal. Each database
 * call opens its own connection from persistencia for the injected server and binds parameters. It
 * keeps a readable copy of the statement in lastQuery for logging and for getLastQuery, then
 * closes the result set, statement and connection in finally. SQL failures are logged and come
 * back as -1 or null instead of being thrown. edit runs find before updating, and findAll and the
 * shorter getCount overloads pass through to the general forms.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Detalle_ejecucion_sistema;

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

public class Detalle_ejecucion_sistemaDao implements GenericDao<Detalle_ejecucion_sistema>{

    /**
     * Source of connections; every method takes a fresh one with persistencia.connect(server) and
     * closes it before returning, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods of this instance. Each call resets it and then overwrites it, so after
     * a call it holds the statement text of that call, or an empty string if the call failed
     * before building any.
     */
    protected String lastQuery = "";

    @Inject
    public Detalle_ejecucion_sistemaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text left by the most recent call on this instance. After edit this is the
     * shortened UPDATE from getShortUpdate, not the full one.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.detalle_ejecucion_sistema";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.detalle_ejecucion_sistema";
    /**
     * The key is the pair fecha plus hora; FIND_BY_ID, DELETE and UPDATE all match on both.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.detalle_ejecucion_sistema WHERE fecha = ? AND hora = ? ";
    /**
     * Values are positional, so the binding order in create (idsistema, idpersonal, fecha, hora)
     * must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO contasucursales.detalle_ejecucion_sistema VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.detalle_ejecucion_sistema WHERE fecha = ? AND hora = ? ";
    private static final String UPDATE = "UPDATE contasucursales.detalle_ejecucion_sistema SET idsistema = ?, idpersonal = ? WHERE fecha = ? AND hora = ?";


    @Override
    public long create(Detalle_ejecucion_sistema o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        ps = conn.prepareStatement(INSERT);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdsistema());

        pp.setInt(i++, o.getIdpersonal());

        // java.util dates on the entity are rewrapped as java.sql.Date and Time for JDBC. A null
        // field is bound as null instead of throwing.
        pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);

        pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);

        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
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


    @Override
    public int edit(Detalle_ejecucion_sistema obj) {
        lastQuery="";
        // find also rewrites lastQuery with its SELECT. The original row it returns is what
        // getShortUpdate later compares against.
        Detalle_ejecucion_sistema original = find(obj);
        if (original != null) {
            Detalle_ejecucion_sistema o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                 PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order matches the UPDATE placeholders: two SET values first, then the
                // two key columns for the WHERE.
                pp.setInt(i++, o.getIdsistema());

                pp.setInt(i++, o.getIdpersonal());

                pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);

                pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the form listing only changed columns. If
                // nothing differs from the stored row, that form is an empty string.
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
        return -1;
    }




    @Override
    public int remove(Detalle_ejecucion_sistema o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);

            pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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


    @Override
    public Detalle_ejecucion_sistema find(Detalle_ejecucion_sistema o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o=getEntityFromRS(rs);
            return o;

    } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        return null;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder  jb) {
        if(jb==null)return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Choosing the SQL: with no cb the join text runs as is. With bound values, " WHERE "
            // and the prepared criteria are appended. Otherwise the criteria text is appended
            // directly, so it must start with any separator it needs.
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1, 2, and so on, so the
                    // criteria text must list its ? marks in the same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery=jb.toString();
            }
          rs = ps.executeQuery();
          while (rs.next()) {
            // A fresh iterator is passed for each row because getMapFromRS consumes the joins as
            // it walks them.
            mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
            if (mm != null) list.add(mm);
          }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detalle_ejecucion_sistema> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Detalle_ejecucion_sistema o = null;
        List<Detalle_ejecucion_sistema> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery=FIND_BY_BASE;
            }
          rs = ps.executeQuery();
          while (rs.next()) {
           o=getEntityFromRS(rs);
           if (o != null) list.add(o);
          }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detalle_ejecucion_sistema> findAll() {
        // A null criteria takes the FIND_BY_BASE branch, so every row is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery=query;
            }
          rs = ps.executeQuery();
          if (rs.next()) rows=rs.getInt(1);
          return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        return null;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
    }

    @Override
    public Detalle_ejecucion_sistema getEntityFromRS(ResultSet rs) throws SQLException {
        Detalle_ejecucion_sistema o = null;
        if (rs != null) {
            o = new Detalle_ejecucion_sistema();
            o.setIdsistema(rs.getInt("idsistema"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }


    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Detalle_ejecucion_sistema o = null;
        if (rs != null && join != null) {
            String alias=null;
            // An actual join passed in by a previous dao supplies the alias. On the first call it
            // is null and the first join from the iterator is used instead.
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j= join.next();
                alias=j.getAlias();
            }
            o = new Detalle_ejecucion_sistema();
            o.setIdsistema(rs.getInt(alias+".idsistema"));
            // index is not used for reading here, since columns are read by name. It only advances
            // past this table's four columns before being handed on; starting at 1 it reaches 5
            // for the next dao.
            index+=1;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index+=1;
            o.setFecha(rs.getDate(alias+".fecha"));
            index+=1;
            o.setHora(rs.getTime(alias+".hora"));
            index+=1;
            if(join.hasNext()){
            Join j= join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next dao comes from the injector by the class the join names. Given an alias
            // chain "d" then "s", this adds "d" after the dao for "s" has built the map and added
            // its own model.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc=dao.getMapFromRS(rs, index, join, j);
            }else{
            mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE statement with only the columns that changed, used as the logged query.
     */
    private String getShortUpdate(Detalle_ejecucion_sistema before, Detalle_ejecucion_sistema after) throws SQLException {
        ArrayList<Object> lista=new ArrayList<>();
        // The SET clause grows only with columns whose values differ between before and after.
        // Each added column also appends its new value to lista in placeholder order.
        String temp="UPDATE contasucursales.detalle_ejecucion_sistema SET ";


        if(before.getIdsistema() != after.getIdsistema()){
            temp+="idsistema = ?, ";
            lista.add(after.getIdsistema());
        }


        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }


        // Null-aware comparison: the first branch catches a non-null before that differs from
        // after. The second catches the case where exactly one side is null. When both are null
        // the references match and nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() !=after.getFecha()  && (before.getFecha()==null || after.getFecha()==null)){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }


        if (before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() !=after.getHora()  && (before.getHora()==null || after.getHora()==null)){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }


        if (!temp.equals("UPDATE contasucursales.detalle_ejecucion_sistema SET ")) {
            // Drops the trailing ", " left by the last added column. For example, if only
            // idsistema changed from 3 to 7, the text becomes "UPDATE ... SET idsistema = ? WHERE
            // fecha = ? AND hora = ?" with values [7, fecha, hora].
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE fecha = ? AND hora = ?";
            // The WHERE key values are taken from after, matching the key edit bound in its full
            // UPDATE.
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return "";
        }
    }
}
