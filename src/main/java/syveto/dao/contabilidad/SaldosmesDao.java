/*
 * Reads and writes rows of contabilidad.saldosmes, whose key is the pair idcuenta and fecha, and
 * maps them to Saldosmes objects or to ModelMap entries in a join. Each query method opens a
 * connection from persistencia for the injected server name, binds values through PreparedParams,
 * stores the rendered SQL in lastQuery and closes everything in finally. Errors are logged with
 * that SQL and returned as -1 or null rather than thrown. edit first loads the stored row through
 * find and logs only the columns that changed. The join form of findBy chains DAOs through
 * getMapFromRS to build one ModelMap per result row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Saldosmes;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SaldosmesDao implements GenericDao<Saldosmes> {

    
	
    /**
     * Supplies a new connection on every operation; no connection is kept between calls.
     */
    protected Persistencia persistencia;

    /**
     * Server name handed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;

    /**
     * Shared by all methods of this instance. Each statement overwrites it, so it holds whichever
     * call set it last.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.saldosmes";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.saldosmes";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.saldosmes WHERE idcuenta = ? AND fecha = ?";
	/**
	 * There is no column list, so the ten placeholders bind by table column order, and create
	 * binds them in that order.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.saldosmes VALUES (?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.saldosmes WHERE idcuenta = ? AND fecha = ?";
	/**
	 * Parameters 1 to 10 follow this SET order, and 11 and 12 are the WHERE key. edit binds them in
	 * the same sequence.
	 */
	private static final String UPDATE = "UPDATE contabilidad.saldosmes SET fecha = ?, idcuenta = ?, nombre = ?, mesuno = ?, mesdos = ?, mestres = ?, mescuatro = ?, mescinco = ?, abonos = ?, total = ? WHERE idcuenta = ? AND fecha = ?";
	



    @Inject
    public SaldosmesDao(Persistencia persistencia, @Named("Server13") String server) {

        this.persistencia = persistencia;

        this.server = server;

    }


    
	/**
	 * After a successful edit this holds only the changed-column diff, which may be "".
	 */
	public String getLastQuery(){
        return lastQuery;
    }

    

    @Override

    public long create(Saldosmes o) {
        // Cleared first so that a failure before the SQL is rendered logs "" and not the previous
        // call's statement.
        lastQuery = "";
        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            
            // A null fecha is bound as SQL NULL; otherwise the java.util.Date is turned into a
            // java.sql.Date through its millisecond value.
            pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getMesuno());
            pp.setDouble(i++, o.getMesdos());
            pp.setDouble(i++, o.getMestres());
            pp.setDouble(i++, o.getMescuatro());
            pp.setDouble(i++, o.getMescinco());
            pp.setDouble(i++, o.getAbonos());
            pp.setDouble(i++, o.getTotal());
            // Rendered before execution so the catch block can log the exact values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate gives the affected row count, not a generated key, so a successful
            // insert returns 1.
            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            // -1 is the failure signal callers must check, since no exception escapes.
            return -1;

        } finally {

            DBUtils.close(rs);

            DBUtils.close(ps);

            DBUtils.close(conn);

        }

    }



    @Override

    public int edit(Saldosmes obj) {

    	lastQuery = "";
    	// The lookup uses obj's own idcuenta and fecha, so the row must already exist under those
    	// values. When find returns null, no UPDATE runs, and lastQuery keeps find's SELECT.
    	Saldosmes original = find(obj);
    	if(original != null){
    	Saldosmes o = obj;
    	PreparedStatement ps = null;

        ResultSet rs = null;

        // Opened only after find has closed its own connection, so at most one is held at a time.
        Connection conn = persistencia.connect(server);
        
        try {

        	ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            
            pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getMesuno());
            pp.setDouble(i++, o.getMesdos());
            pp.setDouble(i++, o.getMestres());
            pp.setDouble(i++, o.getMescuatro());
            pp.setDouble(i++, o.getMescinco());
            pp.setDouble(i++, o.getAbonos());
            pp.setDouble(i++, o.getTotal());
            // Parameters 11 and 12 come from the stored row, so the WHERE targets the row that
            // find actually returned.
            pp.setString(i++, original.getIdcuenta());
            pp.setDate(i++, (original.getFecha() != null)?new java.sql.Date(original.getFecha().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());


            int key = ps.executeUpdate();

            // A completed UPDATE yields a count of zero or more, so this branch runs for every
            // completed UPDATE, even one that matched no row.
            if (key >= 0) {

                // Replaces the full statement with a diff of the stored row against obj, or with
                // "" when nothing changed.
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
                // Reached only when find returned null, whether the row was absent or the lookup
                // failed.
                return -1;
    }



    @Override

    public int remove(Saldosmes o) {
        lastQuery = "";
        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // The key binds idcuenta first, then fecha, matching the WHERE order and not the
            // INSERT column order.
            pp.setString(i++, o.getIdcuenta());
            pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the number of rows deleted; 0 means no row had that key.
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



    @Override

    public Saldosmes find(Saldosmes o) {
        lastQuery = "";
        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

                ps = conn.prepareStatement(FIND_BY_ID);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getIdcuenta());
                pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
            
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

                rs = ps.executeQuery();

            if (rs.next()) {
                
                // A new object is built, so the caller's argument is never modified. Only the
                // first row is read.
                o = getEntityFromRS(rs);

            } else {

                return null;

            }

            return o;

        } catch (SQLException ex) {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            // Both "not found" and "error" give null; only the log tells them apart.
            return null;

        } finally {

            DBUtils.close(ps);

            DBUtils.close(rs);

            DBUtils.close(conn);

        }
    }

	
    @Override

    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        // With no JoinBuilder there is no SQL to run, so this returns an empty list without
        // connecting or touching lastQuery.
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

                // There are three shapes. With no criteria the join SQL runs alone. With bound
                // values, " WHERE " goes before the criteria, so criteria "idcuenta = ?" with one
                // value gives "<join> WHERE idcuenta = ?". Otherwise the criteria text is appended
                // as-is and must carry its own spacing and keywords.
                if (cb == null) {

                    ps = conn.prepareStatement(jb.toString());    

                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){

                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

                } else{

                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

                }

                int i = 1;

                if(cb != null) {

                    if(cb.getValuesList() != null) {

                            for (Object value : cb.getValuesList()) {

                            ps.setObject(i++, value);

                        }

                        // The logged text adds " WHERE " whenever the value list is non-null, even
                        // when it is empty. The executed SQL adds it only for a non-empty list.
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                    } else{

                        lastQuery = jb.toString() + cb.getPreparedCriteria();

                    }

                } else{

                    lastQuery = jb.toString();

                }
	        
            rs = ps.executeQuery();

            while (rs.next()) {
            	// A fresh iterator is taken on each row, so the join chain restarts at its first
            	// entry, and column counting starts again at 1.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) { 
                    list.add(mm);
                }

            }

        } catch (Exception ex) {

            // Catches Exception, not only SQLException, because getMapFromRS can throw reflection
            // exceptions and a RuntimeException for a join with no DAO class.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            // Failure gives null, unlike the empty list returned when jb is null.
            return null;

        } finally {

            DBUtils.close(ps);

            DBUtils.close(rs);

            DBUtils.close(conn);

        }

        return list;

    }

    @Override

    public List<Saldosmes> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Saldosmes o = null;

        List<Saldosmes> list = new ArrayList<>();

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

                // Uses the same three-way SQL assembly as the join form, with FIND_BY_BASE as the
                // base.
                if (cb == null) {

                    ps = conn.prepareStatement(FIND_BY_BASE);    

                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){

                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

                } else{

                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

                }

                int i = 1;

                if(cb != null) {

                    if(cb.getValuesList() != null) {

                            for (Object value : cb.getValuesList()) {

                            ps.setObject(i++, value);

                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                    } else{

                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();

                    }

                } else{

                    lastQuery = FIND_BY_BASE;

                }
	        
            rs = ps.executeQuery();

            while (rs.next()) {

                o = getEntityFromRS(rs);

                if(o != null) {

                    list.add(o);

                }

            }

        } catch (SQLException ex) {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;

        } finally {

            DBUtils.close(ps);

            DBUtils.close(rs);

            DBUtils.close(conn);

        }

        return list;

    }



    @Override

    public List<Saldosmes> findAll() {

        // Null criteria selects the base SELECT with no filter, so every row of the table is
        // returned.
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

            if (cb == null) {

                ps = conn.prepareStatement(query);    

            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){

                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

            } else{

                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            }

            int i = 1;

            if (cb != null) {

                if (cb.getValuesList() != null) {

                    for (Object value : cb.getValuesList()) {

                        ps.setObject(i++, value);

                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                } else{

                    lastQuery = query + cb.getPreparedCriteria();

                }

            } else{

                lastQuery = query;

            }

            rs = ps.executeQuery();

            //obtenemos el primer resultado,  que es el numero de filas encontradas

            if(rs.next())

                rows = rs.getInt(1);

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



    @Override

    public int getCount(CriteriaBuilder cb) {

        // Counts rows of contabilidad.saldosmes that match the criteria.
        return getCount(cb, GET_COUNT);

    }



    @Override

    public int getCount() {

        // Null criteria counts the whole table.
        return getCount(null);

    }



    /**
     * Returns the database server's clock, not the JVM's. lastQuery is neither cleared nor set
     * here.
     */
    @Override

    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        final String GET_DATE = "SELECT CURRENT_TIMESTAMP";

        try {

            ps = conn.prepareStatement(GET_DATE);

            rs = ps.executeQuery();

            if (rs.next()) {

                // getTimestamp returns a java.sql.Timestamp, which is a java.util.Date, so it is
                // returned as-is.
                java.util.Date o = rs.getTimestamp(1);

                return o;

            } else {

                return null;

            }

        } catch (SQLException ex) {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, GET_DATE, Thread.currentThread().getStackTrace());

            return null;

        } finally {

            DBUtils.close(ps);

            DBUtils.close(rs);

            DBUtils.close(conn);

        }

    }

    /**
     * Reads unaliased column names from the row the cursor is on, without advancing it. The caller
     * must have called next first.
     */
    @Override
    public Saldosmes getEntityFromRS(ResultSet rs)

        throws SQLException {

        Saldosmes o = null;

        if(rs != null) {

            o = new Saldosmes();
            
            	o.setFecha(rs.getDate("fecha"));
            	o.setIdcuenta(rs.getString("idcuenta"));
            	o.setNombre(rs.getString("nombre"));
            	o.setMesuno(rs.getDouble("mesuno"));
            	o.setMesdos(rs.getDouble("mesdos"));
            	o.setMestres(rs.getDouble("mestres"));
            	o.setMescuatro(rs.getDouble("mescuatro"));
            	o.setMescinco(rs.getDouble("mescinco"));
            	o.setAbonos(rs.getDouble("abonos"));
            	o.setTotal(rs.getDouble("total"));
            
            return o;

        } else {

            return null;

        }

    }
    
 	/**
 	 * Builds one join level for the current row. The alias is the caller's Join when one is
 	 * passed; at the head of the chain it is the first Join taken from the iterator. Columns are
 	 * read as alias plus ".column". If joins remain, the next Join's DAO is fetched from the
 	 * injector and called with the same iterator, so each level consumes one entry. The last level
 	 * creates the ModelMap, and each level adds its own model as the calls return. For joins [s,
 	 * c], this DAO reads s.*, c's DAO creates the map and adds c, then s is added.
 	 */
 	@Override
 	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 

    	throws SQLException, InstantiationException, IllegalAccessException {
	    ModelMap mc = null;
	    Saldosmes o = null;
	    if(rs != null && join != null) {
	        String alias = null;
	        if(actual != null) {
	            alias = actual.getAlias();
	        } else if(join.hasNext()){
	            Join j = join.next();
	            alias = j.getAlias();
        	}
            o = new Saldosmes();
               
        	o.setFecha(rs.getDate(alias + ".fecha"));
// index rises by one per column read, ten per Saldosmes, so a chain started at 1 hands 11 to the
// next DAO. The reads here use labels, not the index.
index++;
        	o.setIdcuenta(rs.getString(alias + ".idcuenta"));
index++;
        	o.setNombre(rs.getString(alias + ".nombre"));
index++;
        	o.setMesuno(rs.getDouble(alias + ".mesuno"));
index++;
        	o.setMesdos(rs.getDouble(alias + ".mesdos"));
index++;
        	o.setMestres(rs.getDouble(alias + ".mestres"));
index++;
        	o.setMescuatro(rs.getDouble(alias + ".mescuatro"));
index++;
        	o.setMescinco(rs.getDouble(alias + ".mescinco"));
index++;
        	o.setAbonos(rs.getDouble(alias + ".abonos"));
index++;
        	o.setTotal(rs.getDouble(alias + ".total"));
index++;
       	if(join.hasNext()){
        	Join j = join.next();
            if(j.getDao() == null){

                // This escapes to findBy's catch, which logs it and returns null.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

            }
            // The DAO class named in the Join is instantiated through the shared injector, so it
            // gets its own injected persistencia and server.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
           }else {
            // Only the last DAO in the chain creates the map that all earlier levels then fill.
            mc = new ModelMap(new HashMap<String, Object>());
          }
	        // Added after the recursive call, so deeper joins appear in the map before this one.
	        mc.addModel(alias, o);
	    }
    	return mc;
	}
    
    /**
     * Builds a log string naming only the columns whose values differ between before and after,
     * with the after values filled in. For example, if only mesuno moved from 10.0 to 12.5, the
     * result is the UPDATE with "mesuno = ?" bound to 12.5 and the WHERE bound to after's idcuenta
     * and fecha. It returns "" when no column differs.
     */
    private String getShortUpdate(Saldosmes before, Saldosmes after) 

    	throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();
        
        String temp= "UPDATE contabilidad.saldosmes SET ";
        
//       nota: para comparar objetos se utiliza equals si no son iguales quiere decir quelos datos fueron modificados.
//       nota las cadenas deben ser diferentes de null.



        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            
		temp = temp + "fecha = ?, ";
       	 	lista.add(after.getFecha());
  	}else if(before.getFecha() != after.getFecha()&&(before.getFecha() == null||after.getFecha()==null)){
		
		// Runs only when before's fecha is null and after's is not. A non-null before with a null
		// after is handled by the equals branch above, and two nulls fail the != test.
		temp = temp + "fecha = ?, ";
       	 	lista.add(after.getFecha());
	}
       	if(!before.getIdcuenta().equals(after.getIdcuenta())){
            
		temp = temp + "idcuenta = ?, ";
       	 	lista.add(after.getIdcuenta());
  	}
       	if(!before.getNombre().equals(after.getNombre())){
            
		temp = temp + "nombre = ?, ";
       	 	lista.add(after.getNombre());
  	}
       	// The numeric columns are checked in SET order, so the diff lists them in the same order
       	// as UPDATE.
       	if(before.getMesuno() != after.getMesuno()){
            
		temp = temp + "mesuno = ?, ";
       	 	lista.add(after.getMesuno());
  	}
       	if(before.getMesdos() != after.getMesdos()){
            
		temp = temp + "mesdos = ?, ";
       	 	lista.add(after.getMesdos());
  	}
       	if(before.getMestres() != after.getMestres()){
            
		temp = temp + "mestres = ?, ";
       	 	lista.add(after.getMestres());
  	}
       	if(before.getMescuatro() != after.getMescuatro()){
            
		temp = temp + "mescuatro = ?, ";
       	 	lista.add(after.getMescuatro());
  	}
       	if(before.getMescinco() != after.getMescinco()){
            
		temp = temp + "mescinco = ?, ";
       	 	lista.add(after.getMescinco());
  	}
       	if(before.getAbonos() != after.getAbonos()){
            
		temp = temp + "abonos = ?, ";
       	 	lista.add(after.getAbonos());
  	}
       	if(before.getTotal() != after.getTotal()){
            
		temp = temp + "total = ?, ";
       	 	lista.add(after.getTotal());
	}	
		


        
        
        // If nothing was appended, temp still equals the bare prefix, and the method returns "".
        if(!temp.equals("UPDATE contabilidad.saldosmes SET ")){
            
            // Drops the trailing ", ": "SET mesuno = ?, " becomes "SET mesuno = ?".
            temp=temp.substring(0,temp.length()-2);
            temp = temp + " WHERE idcuenta = ? AND fecha = ?";
            // The logged WHERE uses after's key, while the executed UPDATE used the stored row's
            // key. In edit, that row was found by after's own key.
            lista.add(after.getIdcuenta());
            lista.add(after.getFecha());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
            
        }else{
            
             return "";
             
        }
    }

}
